#!/bin/bash
# Makes the placeholder art and sounds in src/main/res once (ImageMagick and sox, from Debian).
set -e
cd "$(dirname "$0")/src/main/res"
mkdir -p drawable raw
d=drawable
F=DejaVu-Sans-Bold
# solid fill with a word in the middle: name w h fill textcolour word pointsize
word() { convert -size $2x$3 xc:"$4" -font $F -fill "$5" -pointsize ${7:-18} -gravity center -annotate +0+0 "$6" -strip $d/$1.png; }
# one shape on a transparent ground: name w h fill draw
shape() { convert -size $2x$3 xc:none -fill "$4" -draw "$5" -strip $d/$1.png; }
word menu 480 320 '#203060' '#8090c0' 'BricksF' 48
word first 480 320 '#102040' white 'BricksF' 56
word back 480 320 '#2e5a2e' '#3e6a3e' ' ' 10
word easy_no 78 45 '#1f7a1f' white Easy
word easy_pr 78 45 '#a0ffa0' black Easy
word middle_no 92 45 '#1f4f9f' white Middle
word middle_pr 92 45 '#a0c8ff' black Middle
word hard_no 77 45 '#9f1f1f' white Hard
word hard_pr 77 45 '#ffa0a0' black Hard
word btnplay 100 40 '#1f7a1f' white Play
word btnrestart 100 40 '#1f4f9f' white Restart
word btnmenu 50 40 '#6f3f9f' white Menu 13
word btnpause 50 40 '#9f6f1f' white Pause 13
word gameover 240 100 '#800000' white 'Game Over' 32
word icon 48 48 '#c06020' white B 32
i=0
for c in '#604010' '#806018' '#a08020' '#c0a028' '#e0c030'; do
	i=$((i+1)); r=$((70 + 15 * i)); s=$((50 + 11 * i))
	shape e$i 276 215 "$c" "ellipse 138,107 $r,$s 0,360"
done
k=0
for c in '#e08020' '#e0d040' '#c02020'; do
	k=$((k+1))
	shape pizza${k}0 60 60 "$c" 'circle 30,30 30,2'
	shape pizza${k}1 60 60 "$c" 'arc 2,2 58,58 90,360'
	shape pizza${k}2 60 60 "$c" 'arc 2,2 58,58 180,360'
	shape pizza${k}3 60 60 "$c" 'arc 2,2 58,58 270,360'
done
shape knife 20 50 '#d0d0d0' 'polygon 10,0 19,40 1,40'
shape trail1 20 20 white 'circle 10,10 10,1'
shape trail3 14 14 '#ffffc0' 'circle 7,7 7,1'
shape trail5 8 8 '#ffff80' 'circle 4,4 4,1'
# digit strips: ten equal cells holding 0 to 9
strip() { convert -size $(($2 * 10))x$3 xc:none -font $F -fill "$4" -pointsize $5 \
	$(for n in 0 1 2 3 4 5 6 7 8 9; do echo "-annotate +$(($n * $2 + 2))+$(($3 - 2)) $n"; done) -strip $d/$1.png; }
strip num1 16 15 white 16
strip num2 13 15 '#ffe060' 14
for n in bottle btnpause1 e05 e06 e07 e_3 e_8 e_9 fail plus slice; do
	convert -size 16x16 xc:'#808080' -strip $d/$n.png
done
f=300
for n in confuse fall1 newmail welcome wind07; do
	sox -n -r 11025 -b 16 -c 1 raw/$n.wav synth 0.2 sine $f fade 0 0.2 0.05
	f=$((f + 200))
done
