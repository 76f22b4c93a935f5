rain
- Delay -
active: false
- Duration - 
lowMin: 1000
lowMax: 1000
- Count - 
min: 0
max: 100
- Emission - 
lowMin: 0
lowMax: 0
highMin: 60
highMax: 60
relative: false
scalingCount: 1
scaling0: 1
timelineCount: 1
timeline0: 0
- Life - 
lowMin: 0
lowMax: 0
highMin: 1100
highMax: 1320
relative: false
scalingCount: 1
scaling0: 1
timelineCount: 1
timeline0: 0
independent: false
- Life Offset - 
active: false
independent: false
- X Offset - 
active: false
- Y Offset - 
active: false
- Spawn Shape - 
shape: square
- Spawn Width - 
lowMin: 0
lowMax: 0
highMin: 900
highMax: 900
relative: false
scalingCount: 1
scaling0: 1
timelineCount: 1
timeline0: 0
- Spawn Height - 
lowMin: 0
lowMax: 0
highMin: 0
highMax: 0
relative: false
scalingCount: 1
scaling0: 1
timelineCount: 1
timeline0: 0
- X Scale - 
lowMin: 0
lowMax: 0
highMin: 3
highMax: 3
relative: false
scalingCount: 1
scaling0: 1
timelineCount: 1
timeline0: 0
- Y Scale - 
active: true
lowMin: 0
lowMax: 0
highMin: 12
highMax: 12
relative: false
scalingCount: 1
scaling0: 1
timelineCount: 1
timeline0: 0
- Velocity - 
active: true
lowMin: 0
lowMax: 0
highMin: 550
highMax: 600
relative: false
scalingCount: 1
scaling0: 1
timelineCount: 1
timeline0: 0
- Angle - 
active: true
lowMin: 0
lowMax: 0
highMin: 265
highMax: 268
relative: false
scalingCount: 1
scaling0: 1
timelineCount: 1
timeline0: 0
- Rotation - 
active: false
- Wind - 
active: false
- Gravity - 
active: false
- Tint - 
colorsCount: 3
colors0: 1
colors1: 1
colors2: 1
timelineCount: 1
timeline0: 0
- Transparency - 
lowMin: 0
lowMax: 0
highMin: 1
highMax: 1
relative: false
scalingCount: 2
scaling0: 1
scaling1: 0
timelineCount: 2
timeline0: 0
timeline1: 1
- Options - 
attached: false
continuous: true
aligned: false
additive: true
behind: false
premultipliedAlpha: false
spriteMode: single
- Image Paths -
rain.png

