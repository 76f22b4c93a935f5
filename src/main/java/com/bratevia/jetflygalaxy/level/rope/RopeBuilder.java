package com.bratevia.jetflygalaxy.level.rope;

import android.util.Log;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.bratevia.game.engine.data.model.def.BodyModel;
import com.bratevia.game.engine.data.model.def.element.PhysicsProperties;
import com.bratevia.game.engine.physics.world.PhysicsWorld;
import com.bratevia.game.exception.GameException;

import java.util.ArrayList;

/**
 * Builds a chain of linked bodies towards a target point
 */
public final class RopeBuilder {

    private PhysicsWorld world = null;
    private Body startBody = null;
    private Body endBody = null;
    private Vector2 tip = null;
    private Body lastBody = null;
    /**
     * One joint definition is reused; initialize overwrites its bodies and anchor for each link.
     */
    private RevoluteJointDef joint = new RevoluteJointDef();
    private int segmentCount = 0;
    private float cursorX = 0;
    private float cursorY = 0;
    /**
     * Holds body names in creation order, so index 0 is the first link.
     */
    ArrayList<String> segments = null;

    /**
     * Constructor
     *
     * @param world Physics world
     */
    public RopeBuilder(PhysicsWorld world) {
        this.world = world;
        this.segments = new ArrayList<>();
        this.tip = new Vector2();
        // Linked neighbours do not collide with each other.
        this.joint.collideConnected = false;
    }

    /**
     * Removes all chain segments
     */
    public final void removeSegments() {
        // Each name's joints are removed before its body. segmentCount is not reset, so later
        // links keep unique names. A rope cleared before it reached its target starts afresh.
        for (String key : this.segments) {
            this.world.removeJoints(key);
            this.world.removeBody(key);
        }

        this.segments.clear();
        this.lastBody = null;
    }

    /**
     * Extends a chain
     *
     * @param startBody The body from which the chain grows from
     * @param target    The vector to which the chain end should try to reach
     * @return TRUE if chain linked its ends, otherwise FALSE
     */
    public final boolean extendRope(Body startBody, Vector2 target) {
        Vector2 toEnd = null;
        float x, y;

        if (startBody != null && target != null) {
            // A new rope starts 1.1 world units from startBody's centre along its angle: angle 0
            // puts the cursor at centre + (1.1, 0).
            if (this.lastBody == null) {
                this.lastBody = startBody;

                this.cursorX = startBody.getWorldCenter().x + (1 + 0.1f) * (float) Math.cos(-startBody.getAngle());
                this.cursorY = startBody.getWorldCenter().y + -(1 + 0.1f) * (float) Math.sin(-startBody.getAngle());
            }

            // Get distance to end
            float curDist = this.lastBody.getWorldCenter().sub(this.world.toWorld(target.x, target.y)).len();

            // Add links
            for (int linkIx = 0; linkIx < Math.round((curDist / (2 * 2.5f)) + 0.5f); linkIx++) {
                // Links per call are round(curDist / 5 + 0.5): a distance of 12 gives round(2.9) =
                // 3. toEnd points from the target to the last link.
                toEnd = this.lastBody.getWorldCenter().sub((this.world.toWorld(target.x, target.y)));

                // Place fix link, if end is near
                if (toEnd.len() < 1.0f) {
                    // Within 1 world unit of the target, a static body is placed at the target and
                    // joined to the last link, ending the rope.
                    BodyModel fixModel = new BodyModel();
                    fixModel.physics = new PhysicsProperties();
                    fixModel.physics.bodyType = "static";
                    fixModel.physics.density = 2.0f;
                    fixModel.physics.friction = 0;
                    fixModel.physics.active = true;
                    fixModel.physics.restitution = 0;
                    fixModel.physics.groupIndex = -1;
                    fixModel.shape = "circle";
                    fixModel.width = 20.0f;
                    fixModel.height = 20.0f;
                    fixModel.type = "rope_fix";
                    fixModel.name = "fix";
                    fixModel.visible = true;
                    fixModel.spriteSheet = "main5_1024_ropesheet";

                    try {
                        // createBody takes screen coordinates; target is already in them.
                        this.world.createBody(fixModel, target.x, target.y);
                        this.segments.add(fixModel.name);
                    } catch (GameException e) {
                        Log.d("dddddddd", e.getMessage());
                    }

                    this.endBody = this.world.getBody("fix");
                    this.joint.initialize(this.lastBody, this.endBody, this.endBody.getWorldCenter());
                    this.world.createJoint(this.joint);
                    // Cleared so the next call starts a fresh rope from its startBody.
                    this.lastBody = null;

                    return true;
                } else {
                    // A unit step is built against toEnd, i.e. towards the target. toEnd (-3, -4)
                    // gives the step (0.6, 0.8). toEnd.y of 0 gives atan(±Infinity) = ±pi/2, a
                    // horizontal step.
                    double alpha = Math.atan(toEnd.x / toEnd.y);
                    x = Math.abs((float) ((1 * Math.sin(alpha))));
                    y = Math.abs((float) ((1 * Math.cos(alpha))));
                    // Correct sign
                    x = ((toEnd.x > 0) ? -x : x);
                    y = ((toEnd.y > 0) ? -y : y);
                }

                BodyModel linkModel = new BodyModel();
                linkModel.physics = new PhysicsProperties();
                linkModel.physics.bodyType = "dynamic";
                linkModel.physics.density = 2.0f;
                linkModel.physics.friction = 0;
                linkModel.physics.active = true;
                linkModel.physics.restitution = 0;
                linkModel.physics.groupIndex = -1;
                linkModel.shape = "circle";
                linkModel.width = 20.0f;
                linkModel.height = 20.0f;
                linkModel.type = "chain_type";
                linkModel.name = "chain_" + this.segmentCount;
                linkModel.visible = true;
                linkModel.spriteSheet = "main5_1024_ropesheet";

                try {
                    // The cursor is in world units, so it is converted for createBody.
                    this.world.createBody(linkModel, this.world.toScreen(this.cursorX, this.cursorY).x, this.world.toScreen(this.cursorX, this.cursorY).y);
                } catch (GameException e) {
                    e.printStackTrace();
                }

                // The link is fetched by its unique name; the joint is anchored at its centre.
                Body link = this.world.getBody("chain_" + this.segmentCount);
                this.joint.initialize(this.lastBody, link, link.getWorldCenter());
                this.world.createJoint(this.joint);
                this.segments.add(linkModel.name);
                this.cursorX += x;
                this.cursorY += y;
                this.lastBody = link;
                this.segmentCount++;
            }
        }

        // False while the target is not reached, and when either argument is null.
        return false;
    }

    /**
     * Gets vector pointing where the chain is aiming
     *
     * @return Vector object pointing towards the chain aim end, or null if the chain is not aiming up and to the side
     */
    public final Vector2 getTip() {
        // An empty chain yields null.
        if (this.segments.size() > 0) {
            Body start = this.world.getBody(this.segments.get(0));
            Body last = this.world.getBody(this.segments.get(this.segments.size() - 1));
            // Points from the last link back to the first.
            Vector2 toBase = start.getWorldCenter().sub(last.getWorldCenter());

            if (toBase.y > 0 && toBase.x > 0) {
                float aimAngle = (float) Math.atan(toBase.x / toBase.y);

                // Only aims strictly between 5 and 80 degrees from vertical are returned.
                if (Math.toDegrees(aimAngle) > 5.0 && Math.toDegrees(aimAngle) < 80.0) {
                    // The angle is from vertical. At 45 degrees the tip is about (565.7, 424.3).
                    this.tip.x = 800.0f * (float) Math.sin(aimAngle);
                    this.tip.y = (float) Math.cos(aimAngle) * 600.0f;

                    // The same Vector2 instance is returned on every call; callers that change it
                    // change the stored tip.
                    return this.tip;
                }
            }
        }

        return null;
    }
}
