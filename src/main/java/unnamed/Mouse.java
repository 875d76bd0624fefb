package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

/**
 * The mouse: registered on the game canvas, it keeps the pointer position, the button held
 * (currentButton) and the last press with its position, which the game's cycle takes (takePress)
 * into lastButton, pressX and pressY (whoever handles the press clears lastButton), and adds wheel
 * notches to client.mouseWheelRotation. Buttons are 1 left, 2 right, 4 middle.
 * <p>
 * Scaled fields (read as field * D): x D=1356785139, y D=-1953188989, currentButton
 * D=-1911959133, lastButton D=-570635915, pressX D=2120075361, pressY D=-134735055,
 * selectedIndex D=1013399747. MouseInput.mouseX/mouseY are x and y.
 */
public class Mouse implements MouseListener, MouseMotionListener, MouseWheelListener {
    /**
     * Starts at the same values mouseExited writes, so the pointer counts as off the canvas until
     * the first move.
     */
    static volatile int x = 900318405;
    static volatile int y = 2122943701;
    /**
     * These are volatile because the AWT event thread writes them and the game cycle reads them.
     */
    static volatile int currentButton;
    static volatile int lastButton;
    static volatile int pressX;
    static volatile int pressY;
    /**
     * The last press as the event thread records it, stored as lastButton, pressX and pressY are,
     * until a cycle takes it; recordedButton is 0 once taken.
     */
    static int recordedButton;
    static int recordedX;
    static int recordedY;
    /**
     * The index a script last selected (ScriptRunner.setIndex).
     */
    static int selectedIndex;

    /**
     * Queues a timed loc change on a tile layer of the world view (see PendingLocation); a change
     * already queued for that tile and layer is updated instead.
     */
    static void addObject(SceneWorld world, int plane, int x, int y, int layer, int id, int orientation, int shape, int flags, Object data, int startCycle, int endCycle, int guard) {
        // The first queued change with the same plane, tile and layer is the one reused.
        PendingLocation change = null;
        for (PendingLocation node = (PendingLocation) world.pendingLocations.first(); node != null; node = (PendingLocation) world.pendingLocations.next()) {
            if (node.plane == plane && node.x == x && node.y == y && node.layer == layer) {
                change = node;
                break;
            }
        }
        if (change == null) {
            change = new PendingLocation();
            change.plane = plane;
            change.x = x;
            change.y = y;
            change.layer = layer;
            // New changes go to the front of the queue.
            world.pendingLocations.addFirst(change);
        }
        // Both paths set every timed field, so an update replaces all of the earlier change's
        // values.
        change.id = id;
        change.orientation = orientation;
        change.shape = shape;
        change.flags = flags;
        change.data = data;
        change.startCycle = startCycle;
        change.endCycle = endCycle;
    }

    static int buttonOf(MouseEvent event) {
        // Middle is checked before right, and any other button counts as left (1).
        if (javax.swing.SwingUtilities.isMiddleMouseButton(event)) {
            return 4;
        }
        return javax.swing.SwingUtilities.isRightMouseButton(event) ? 2 : 1;
    }

    @Override
    public void mousePressed(MouseEvent event) {
        int button = buttonOf(event);
        x = event.getX() * -900318405;
        y = event.getY() * -2122943701;
        // This takes the same lock as the static synchronized takePress, so a cycle never sees one
        // press's button with another press's position.
        synchronized (Mouse.class) {
            recordedX = event.getX() * -354755679;
            recordedY = event.getY() * 1331781073;
            recordedButton = button * -657129763;
        }
        currentButton = button * 361228811;
        // The platform's popup-menu press is marked consumed, but it is still recorded above.
        if (event.isPopupTrigger()) {
            event.consume();
        }
    }

    /**
     * The cycle's press: the one recorded since a cycle last took one, else none.
     */
    static synchronized void takePress() {
        lastButton = recordedButton;
        pressX = recordedX;
        pressY = recordedY;
        // Clearing the button hands each press to one cycle only; a cycle with no new press gets
        // button 0.
        recordedButton = 0;
    }

    @Override
    public void mouseReleased(MouseEvent event) {
        // Release clears only the held button, so a press released before the cycle runs is still
        // taken.
        currentButton = 0;
    }

    @Override
    public void mouseClicked(MouseEvent event) {
    }

    @Override
    public void mouseEntered(MouseEvent event) {
        // Entering the canvas counts as a move, so the position is known at once.
        this.mouseMoved(event);
    }

    /**
     * Off the canvas the pointer is at -1, -1 and no button is held.
     */
    @Override
    public void mouseExited(MouseEvent event) {
        x = 900318405;
        y = 2122943701;
        currentButton = 0;
    }

    @Override
    public void mouseDragged(MouseEvent event) {
        this.mouseMoved(event);
    }

    @Override
    public void mouseMoved(MouseEvent event) {
        x = event.getX() * -900318405;
        y = event.getY() * -2122943701;
    }

    @Override
    public void mouseWheelMoved(MouseWheelEvent event) {
        // Wheel events between cycles add up, kept in the same scale as the field.
        client.mouseWheelRotation += event.getWheelRotation() * 1270617137;
    }
}
