/*
 * Provides a collision shape for hit tests. The shape is either a polygon loaded from a JSON
 * vertex file and scaled to a sprite's size, or a circle. The constructor fixes the shape type,
 * and setters meant for the other type throw. Circle against circle compares the distance between
 * centres. Any pair that includes a polygon is tested by checking whether a transformed vertex of
 * one shape lies inside the other. The tests and isUp/isDown read positioned values, so callers
 * set position, scale, origin and rotation before testing.
 */
package solomon.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

public class Collision {

    Polygon polygon;
    Circle circle;
    ShapeType shapeType;

    public Collision(String path, float width, float height)
    {
        shapeType = ShapeType.polygon;
        getPolygon(path, width, height);
    }

    public Collision()
    {
        shapeType = ShapeType.circle;
        getCircle();
    }

    public void getPolygon(String path, float width, float height){

        JsonReader reader = new JsonReader();
        JsonValue value = reader.parse(Gdx.files.internal(path));
        // Only the first shape of the first rigid body is read; its vertices are expected as
        // normalised x/y values.
        JsonValue values = value.get("rigidBodies").get(0).get("shapes").get(0).get("vertices");
        float vertices[] = new float[values.size * 2];

        for(int i=0;i< values.size;i++) {
            float x = values.get(i).get("x").asFloat();
            float y = values.get(i).get("y").asFloat();
            float ratio;
            // Both axes scale by the larger side, which keeps the aspect: with width 200 and
            // height 100, vertex (0.5, 0.25) becomes (100, 50).
            if(width>height) ratio = width;
            else ratio = height;
            vertices[i * 2] = x * ratio;
            vertices[i * 2 + 1] = y * ratio;
        }
        // Polygon keeps these local vertices; position, origin, scale and rotation are applied
        // only in getTransformedVertices.
        polygon = new Polygon(vertices);
    }

    public void getCircle()
    {
        // Starts as a unit circle at the origin; setRatio and setPosition give it its real radius
        // and place.
        circle = new Circle(0,0,1);
    }

    public boolean isCollision(Collision other)
    {
        boolean isC = false;
        // Dispatches on this shape's type here, and on the other shape's type in the helpers.
        switch (shapeType)
        {
            case circle:
                isC = isCircleCollision(other); break;

            case polygon:
                isC = isPolygonCollision(other); break;
        }
        return isC;
    }
    public boolean isUp(float height)
    {
        if(shapeType == ShapeType.circle)
        {
            // A circle counts as up when its top edge (centre y plus radius) reaches height. A
            // polygon counts as up when any transformed vertex does.
            if(circle.y + circle.radius>= height)
                return true;
        }
        else if(shapeType == ShapeType.polygon)
        {
            for(int i=0;i<polygon.getTransformedVertices().length/2;i++)
            {
                if(polygon.getTransformedVertices()[2*i+1]>= height )
                    return  true;
            }
        }
        return false;
    }
    public boolean isDown(float height)
    {
        if(shapeType == ShapeType.circle)
        {
            // Mirror of isUp: the circle's bottom edge, or any transformed polygon vertex, at or
            // below height.
            if(circle.y - circle.radius<= height)
                return true;
        }
        else if(shapeType == ShapeType.polygon)
        {
            for(int i=0;i<polygon.getTransformedVertices().length/2;i++)
            {
                System.out.println("y is " +polygon.getTransformedVertices()[2*i+1]);
                if(polygon.getTransformedVertices()[2*i+1]<= height )
                    return  true;
            }
        }
        return false;
    }
    boolean isCircleCollision(Collision other)
    {
        switch (other.shapeType)
        {
            case circle:
                // Euclidean distance between the centres. Circles that exactly touch (distance
                // equal to the sum of radii) count as colliding.
                float len = (float)Math.sqrt(Math.pow(Math.abs(this.circle.x - other.circle.x),2)
                        + Math.pow(Math.abs(this.circle.y - other.circle.y),2));

                if(len<=this.circle.radius + other.circle.radius)
                    return true;
                else
                    return  false;

            case polygon:
                // The vertex count comes from the local array, but the tested points come from the
                // transformed array, which has the same length.
                for(int i=0;i<other.polygon.getVertices().length/2;i++)
                {
                    if(circle.contains(other.polygon.getTransformedVertices()[2*i],other.polygon.getTransformedVertices()[2*i + 1]))
                        return true;
                }
                return false;
        }
        return false;
    }
    boolean isPolygonCollision(Collision other)
    {
        switch (other.shapeType)
        {
            case circle:
                // Collides when any transformed vertex of this polygon falls inside the other
                // circle.
                for(int i=0;i< polygon.getVertices().length/2;i++)
                {
                    if(other.circle.contains(polygon.getTransformedVertices()[2*i],polygon.getTransformedVertices()[2*i+1]))
                        return true;
                }
                return false;

            case polygon:
                for(int i=0;i< polygon.getVertices().length/2;i++)
                {
                    // Only this polygon's vertices are tested against the other polygon's area.
                    if(other.polygon.contains(polygon.getTransformedVertices()[2*i],polygon.getTransformedVertices()[2*i+1]))
                        return true;
                }
                return false;
        }
        return false;
    }
    public void setScale(float scaleX,float scaleY)
    {
        if(shapeType == ShapeType.circle)
            throw new RuntimeException("in setScale this way is use for polygon , but this is circle");
        // The larger of the two factors is used on both axes, so the loaded proportions are kept:
        // setScale(2, 3) scales by (3, 3).
        if(scaleX<=scaleY) scaleX = scaleY;
        polygon.setScale(scaleX,scaleX);
    }
    public void setRatio(float radius)
    {
        if(shapeType == ShapeType.polygon)
            throw new RuntimeException("in setScale this way is use for circle , but this is polygon");
        // Sets the circle's real radius. Call it before setPosition, which offsets the centre by
        // the radius.
        circle.setRadius(radius);
    }

    public void setPosition(float x,float y)
    {
        if(shapeType == ShapeType.circle)
        {
            // (x, y) is treated as the lower-left corner of the circle's bounding square: radius
            // 10 at (5, 5) puts the centre at (15, 15).
            circle.setPosition(circle.radius + x,circle.radius + y);
        }
        else if(shapeType == ShapeType.polygon)
        {
            polygon.setPosition(x,y);
        }
    }
    public void setOri(float x,float y)
    {
        if(shapeType == ShapeType.circle)
            throw new RuntimeException("in setScale this way is use for polygon , but this is circle");

        // reset scale and rotation while changing the origin, then restore them
        float sx = polygon.getScaleX();
        float sy = polygon.getScaleY();
        float rotation = polygon.getRotation();
        // The origin is changed with scale 1 and rotation 0, then the saved scale and rotation are
        // applied again.
        polygon.setScale(1,1);
        polygon.setRotation(0);
        polygon.setOrigin(x,y);
        polygon.setScale(sx,sy);
        polygon.setRotation(rotation);

    }

    public void setRotation(float rotation)
    {
        if(shapeType == ShapeType.circle)
            throw new RuntimeException("in setScale this way is use for polygon , but this is circle");
        polygon.setRotation(rotation);
    }

    enum ShapeType {
        circle,polygon
    }
}
