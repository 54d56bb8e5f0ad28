/*
 * Tests Collision, a shape that is either a polygon read from physics-editor JSON and sized to an
 * image, or a circle. A circle's position is the lower-left corner of its bounding square, so its
 * centre is (x + r, y + r). Touching counts as a hit for both overlap and the isUp/isDown limits.
 * Each kind of shape throws on setters meant for the other.
 */
package solomon.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessFiles;

import org.junit.BeforeClass;
import org.junit.Test;

public class CollisionTest {
    @BeforeClass
    public static void files() {
        // Collision reads its JSON through Gdx.files, so a headless file system must be in place
        // before box() runs.
        Gdx.files = new HeadlessFiles();
    }

    /** The first body's first shape, a 1 x 0.5 box, on a 200 x 100 image: 200 x 100. */
    static Collision box() {
        return new Collision("collision/body.json", 200, 100);
    }

    /**
     * The no-argument constructor makes a circle. setRatio gives its radius.
     */
    static Collision circle(float radius, float x, float y) {
        Collision circle = new Collision();
        circle.setRatio(radius);
        circle.setPosition(x, y);
        return circle;
    }

    @Test
    public void aPolygonFromThePhysicsEditorMeetsACircleAndCirclesMeet() {
        Collision box = box();
        // Circle (10, 190, 90) has its centre at (200, 100), the box's corner, so it hits. Moved
        // to (200, 100), its centre is (210, 110), about 14.1 from the corner, so it misses. The
        // two circles' centres (2, 2) and (5, 6) are exactly 5 = 2 + 3 apart. Raising one by 0.1
        // separates them.
        assertTrue(box.isCollision(circle(10, 190, 90)));
        assertFalse(box.isCollision(circle(10, 200, 100)));
        assertTrue(circle(2, 0, 0).isCollision(circle(3, 2, 3)));
        assertFalse(circle(2, 0, 0).isCollision(circle(3, 2, 3.1f)));
    }

    @Test
    public void everyPairingOfShapesTestsTheVerticesThatItCan() {
        Collision box = box();
        // Only vertices are tested. Centre (0, 0) touches the box's corner, but centre (100, 50)
        // sits inside the box and reaches none of its corners, so it is reported clear.
        assertTrue(circle(10, -10, -10).isCollision(box));
        assertFalse(circle(10, 90, 40).isCollision(box));
        Collision moved = box();
        moved.setPosition(-100, -50);
        // At (-100, -50) the moved box's corner (100, 50) lies inside the first box; at (-300, 0)
        // the two are 100 apart.
        assertTrue(box.isCollision(moved));
        moved.setPosition(-300, 0);
        assertFalse(box.isCollision(moved));
    }

    @Test
    public void upAndDownCountATouch() {
        // The centre is at y = 15, so the top is 20 and the bottom 10. isUp(y) holds while the top
        // reaches y, and isDown(y) holds while the bottom reaches y.
        Collision circle = circle(5, 0, 10);
        assertTrue(circle.isUp(20));
        assertFalse(circle.isUp(20.1f));
        assertTrue(circle.isDown(10));
        assertFalse(circle.isDown(9.9f));
        Collision box = box();
        assertTrue(box.isUp(100));
        assertFalse(box.isUp(100.1f));
        assertTrue(box.isDown(0));
        assertFalse(box.isDown(-0.1f));
    }

    @Test
    public void scaleTakesTheLargerFactorAndRotationTurnsAboutTheOrigin() {
        Collision box = box();
        // Scale (1, 3) applies its larger factor, 3, to the whole shape, so the 100-high box
        // reaches 300.
        box.setScale(1, 3);
        assertTrue(box.isUp(300));
        assertFalse(box.isUp(300.1f));
        box.setScale(1, 1);
        box.setOri(100, 50);
        // Turning 180 degrees about the centre (100, 50) leaves the box over 0..100 in y. Moving
        // the origin to (0, 0) afterwards re-applies the turn there, putting the box over -100..0.
        box.setRotation(180);
        assertTrue(box.isDown(0));
        assertFalse(box.isDown(-0.1f));
        box.setOri(0, 0);
        assertTrue(box.isDown(-100));
    }

    @Test
    public void callsForTheOtherShapeThrow() {
        Collision circle = new Collision();
        // A circle rejects scale, origin and rotation; a box rejects setRatio.
        assertThrows(RuntimeException.class, () -> circle.setScale(2, 2));
        assertThrows(RuntimeException.class, () -> circle.setOri(1, 1));
        assertThrows(RuntimeException.class, () -> circle.setRotation(90));
        assertThrows(RuntimeException.class, () -> box().setRatio(2));
    }
}
