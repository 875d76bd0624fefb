package unnamed;

import java.awt.Shape;

import net.runelite.api.Model;

public class Model3 extends SceneRenderable implements Model
{
    public Shape getConvexHull(int localX, int localY, int orientation, int tileHeight)
    {
        return null;
    }
}
