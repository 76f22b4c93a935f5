package com.bratevia.game.engine.physics.world;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.JointDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.bratevia.game.core.scene.layer.SpriteSource;
import com.bratevia.game.engine.collision.ContactData;
import com.bratevia.game.engine.data.model.def.BodyModel;
import com.bratevia.game.engine.data.model.def.SpriteModel;
import com.bratevia.game.engine.data.model.def.element.PhysicsProperties;
import com.bratevia.game.engine.data.model.def.element.SceneItem;
import com.bratevia.game.engine.entity.SpriteEntity;
import com.bratevia.game.engine.physics.world.contact.ContactHandler;
import com.bratevia.game.exception.GameException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The Box2D world and the layer that draws its bodies with their regions. Bodies are kept by
 * name; each body's user data is its BodyModel. "Screen" coordinates here are world pixels
 * (design units, y up), RATIO pixels to one Box2D unit.
 */
public class PhysicsWorld extends SpriteSource {
    public static final float RATIO = 20f;
    private static final String FLOOR = "ground";
    /** Top of the floor in pixels. */
    private static final float FLOOR_TOP = 30f;

    private final World world;
    private final Map<String, Body> bodies = new LinkedHashMap<>();
    /** The sprite of each drawn body, by body name, in creation order. */
    private final Map<String, SpriteEntity> sprites = new LinkedHashMap<>();
    /** Bodies whose joints go once the running step ends. */
    private final ArrayList<String> jointRemovals = new ArrayList<>();

    /**
     * Creates the world with gravity and the floor, a static box of type "ground" from x -1000 to
     * width pixels. Box2D needs no bounds, so height is not used.
     */
    public PhysicsWorld(int width, int height) {
        Box2D.init();
        world = new World(new Vector2(0f, -10f), true);
        BodyModel floor = new BodyModel();
        floor.name = FLOOR;
        floor.type = FLOOR;
        floor.shape = "box";
        floor.width = width + 1000f;
        floor.height = 2f * FLOOR_TOP;
        floor.physics = new PhysicsProperties();
        floor.physics.bodyType = "static";
        floor.physics.friction = 0.5f;
        floor.physics.active = true;
        add(floor, (width - 1000f) / 2f, 0f, 0f, null);
    }

    public Vector2 toWorld(float px, float py) {
        return new Vector2(px / RATIO, py / RATIO);
    }

    public Vector2 toScreen(float wx, float wy) {
        return new Vector2(wx * RATIO, wy * RATIO);
    }

    /** Creates the body of the model with its centre at (x, y) pixels. */
    public void createBody(BodyModel m, float x, float y) throws GameException {
        check(m);
        add(m, x, y, 0f, m.spriteSheet);
    }

    /** Creates the body of the model where the item places it, drawn with the sprite's region if given. */
    public void createItem(BodyModel m, SceneItem item, SpriteModel sprite) throws GameException {
        check(m);
        add(m, item.x, item.y, item.angle, sprite != null ? sprite.texture : m.spriteSheet);
    }

    private void check(BodyModel m) throws GameException {
        if (m == null || m.name == null) {
            throw new GameException("PhysicsWorld", "body model without a name");
        }
        if (bodies.containsKey(m.name)) {
            throw new GameException("PhysicsWorld", "body " + m.name + " exists");
        }
    }

    /** Creates the body at (x, y) pixels turned by angle degrees; drawn with region if visible. */
    private void add(BodyModel m, float x, float y, float angle, String region) {
        BodyDef def = new BodyDef();
        if ("dynamic".equals(m.physics.bodyType)) {
            def.type = BodyDef.BodyType.DynamicBody;
        } else if ("kinematic".equals(m.physics.bodyType)) {
            def.type = BodyDef.BodyType.KinematicBody;
        }
        def.position.set(x / RATIO, y / RATIO);
        def.angle = angle * MathUtils.degreesToRadians;
        def.linearDamping = m.physics.linearDamping;
        Shape shape;
        if ("circle".equals(m.shape)) {
            shape = new CircleShape();
            shape.setRadius(m.width / 2f / RATIO);
        } else {
            PolygonShape box = new PolygonShape();
            box.setAsBox(m.width / 2f / RATIO, m.height / 2f / RATIO);
            shape = box;
        }
        FixtureDef fixture = new FixtureDef();
        fixture.shape = shape;
        fixture.density = m.physics.density;
        fixture.friction = m.physics.friction;
        fixture.restitution = m.physics.restitution;
        fixture.filter.groupIndex = (short) m.physics.groupIndex;
        Body body = world.createBody(def);
        body.createFixture(fixture);
        shape.dispose();
        body.setActive(m.physics.active);
        body.setUserData(m);
        bodies.put(m.name, body);
        if (m.visible && region != null) {
            SpriteEntity sprite = new SpriteEntity();
            sprite.name = m.name;
            sprite.texture = region;
            sprite.width = m.width;
            sprite.height = m.height;
            sprites.put(m.name, sprite);
        }
    }

    /** The body of that name, or null. */
    public Body getBody(String name) {
        return bodies.get(name);
    }

    /** The bodies whose type contains the given text, in creation order. */
    public ArrayList<Body> getBodies(String type) {
        ArrayList<Body> found = new ArrayList<>();
        for (Body body : bodies.values()) {
            if (((BodyModel) body.getUserData()).type.contains(type)) {
                found.add(body);
            }
        }
        return found;
    }

    /** The position of that body in pixels, or null. */
    public Vector2 getPosition(String name) {
        Body body = bodies.get(name);
        return body == null ? null : toScreen(body.getPosition().x, body.getPosition().y);
    }

    public Joint createJoint(JointDef def) {
        return world.createJoint(def);
    }

    /** Destroys every joint of that body; during a step, right after it. */
    public void removeJoints(String name) {
        if (world.isLocked()) {
            jointRemovals.add(name);
            return;
        }
        Body body = bodies.get(name);
        if (body != null) {
            while (body.getJointList().size > 0) {
                world.destroyJoint(body.getJointList().first().joint);
            }
        }
    }

    /** Destroys that body and its joints. */
    public void removeBody(String name) {
        Body body = bodies.remove(name);
        if (body != null) {
            world.destroyBody(body);
            sprites.remove(name);
        }
    }

    /** Pushes the centre of that body with a force in Box2D units. */
    public void applyForce(String name, float fx, float fy) {
        Body body = bodies.get(name);
        if (body != null) {
            body.applyForceToCenter(fx, fy, true);
        }
    }

    /** Advances the world by 1/60 s, then removes the joints the contacts asked to remove. */
    public void step() {
        world.step(1f / 60f, 8, 3);
        for (String name : jointRemovals) {
            removeJoints(name);
        }
        jointRemovals.clear();
    }

    /** Reports beginning contacts to the handler, both sides once. */
    public void setContactListener(final ContactHandler handler) {
        world.setContactListener(new ContactListener() {
            @Override
            public void beginContact(Contact contact) {
                if (handler.mode == 0) {
                    return;
                }
                BodyModel a = (BodyModel) contact.getFixtureA().getBody().getUserData();
                BodyModel b = (BodyModel) contact.getFixtureB().getBody().getUserData();
                boolean keep = handler.onContact(new ContactData(a.name, a.type, b.type));
                keep &= handler.onContact(new ContactData(b.name, b.type, a.type));
                if (!keep) {
                    contact.setEnabled(false);
                }
            }

            @Override
            public void endContact(Contact contact) {
            }

            @Override
            public void preSolve(Contact contact, Manifold oldManifold) {
            }

            @Override
            public void postSolve(Contact contact, ContactImpulse impulse) {
            }
        });
    }

    /** Destroys every body but the floor, with their joints. */
    public void destroyBodies() {
        Body floor = bodies.remove(FLOOR);
        for (Body body : bodies.values()) {
            world.destroyBody(body);
        }
        bodies.clear();
        sprites.clear();
        jointRemovals.clear();
        bodies.put(FLOOR, floor);
    }

    public void dispose() {
        world.dispose();
    }

    /** The drawn bodies' sprites at their bodies' places, in creation order; the engine culls. */
    @Override
    public ArrayList<SpriteEntity> getVisibleSprites(float left, float bottom, float right, float top) {
        ArrayList<SpriteEntity> visible = new ArrayList<>();
        for (SpriteEntity sprite : sprites.values()) {
            Body body = bodies.get(sprite.name);
            sprite.x = body.getPosition().x * RATIO;
            sprite.y = body.getPosition().y * RATIO;
            sprite.rotation = body.getAngle() * MathUtils.radiansToDegrees;
            visible.add(sprite);
        }
        return visible;
    }
}
