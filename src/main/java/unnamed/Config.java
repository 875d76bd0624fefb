package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;

/**
 * The game shell: the applet the client runs in. init puts the canvas in it and registers the
 * mouse and the keys; a thread of its own runs the client's start-up, then its logic cycles
 * paced by the frame timer, drawing a frame whenever the timer ticked, until the shell shuts
 * down. It holds the running shell, whether it has been shut down, the time by which a stopped
 * shell is shut down, and whether its canvas must be redrawn in full.
 */
public abstract class Config extends java.applet.Applet implements Runnable, FocusListener, KeyListener, WindowListener {
    /**
     * The running shell.
     */
    static Config current;
    /**
     * Set once the shell has shut down.
     */
    static boolean suspended;
    /**
     * When a stopped shell is shut down, in ms, stored scaled (read as deadline *
     * 1844134795696425L); 0 while running.
     */
    static long deadline;
    /**
     * The canvas must be redrawn in full.
     */
    boolean dirty;
    /**
     * The canvas the frame is put on.
     */
    java.awt.Canvas canvas;
    /**
     * Paces the loop in logic steps of 20 ms.
     */
    final FrameTimer timer = new FrameTimer();
    /**
     * Key events from the window's thread, handed to the client at the start of each cycle.
     */
    final ArrayList<ConditionEvaluator> inputEvents = new ArrayList<>();
    /**
     * The 0..111 key code of each AWT key code, -1 for a key the client does not take. The codes
     * the client's own handlers name are fixed (13 escape, 48/65/66/67 the A, X, C and V of the
     * text-field shortcuts, 81 shift, 82 control, 84 enter, 85 backspace, 96..99 the arrows, 101
     * delete, 102..105 home, end, page up and page down); other keys take the free codes in
     * order.
     */
    static final int[] keyCodes = new int[256];

    static {
        // -1 marks keys the client does not take.
        java.util.Arrays.fill(keyCodes, -1);
        // Pairs of an AWT key code followed by its client code.
        int[] fixed = {KeyEvent.VK_ESCAPE, 13, KeyEvent.VK_A, 48, KeyEvent.VK_C, 66, KeyEvent.VK_X, 65, KeyEvent.VK_V, 67,
            KeyEvent.VK_SHIFT, 81, KeyEvent.VK_CONTROL, 82, KeyEvent.VK_ENTER, 84, KeyEvent.VK_BACK_SPACE, 85,
            KeyEvent.VK_LEFT, 96, KeyEvent.VK_RIGHT, 97, KeyEvent.VK_UP, 98, KeyEvent.VK_DOWN, 99, KeyEvent.VK_DELETE, 101,
            KeyEvent.VK_HOME, 102, KeyEvent.VK_END, 103, KeyEvent.VK_PAGE_UP, 104, KeyEvent.VK_PAGE_DOWN, 105};
        // Covers the client codes 0..111.
        boolean[] taken = new boolean[112];
        for (int i = 0; i < fixed.length; i += 2) {
            keyCodes[fixed[i]] = fixed[i + 1];
            taken[fixed[i + 1]] = true;
        }
        // Plain keys not fixed take the lowest free codes in ascending AWT order: Tab 0, Space 1,
        // digits 2..11, B 12, and D 14, since 13 is Escape's.
        int free = 0;
        for (int key = 0; key < 256; ++key) {
            boolean plain = key == KeyEvent.VK_TAB || key == KeyEvent.VK_SPACE || key >= KeyEvent.VK_0 && key <= KeyEvent.VK_9
                || key >= KeyEvent.VK_A && key <= KeyEvent.VK_Z || key >= KeyEvent.VK_F1 && key <= KeyEvent.VK_F12;
            if (plain && keyCodes[key] == -1) {
                while (taken[free]) {
                    ++free;
                }
                keyCodes[key] = free;
                taken[free] = true;
            }
        }
    }

    /**
     * The shell was stopped: it shuts down 4 s from now unless started again.
     */
    void update() {
        UrlResource.updateDeadline(this);
    }

    void refresh() {
        this.dirty = true;
    }

    /**
     * Whether this is the running shell.
     */
    boolean isReady(int guard) {
        return current == this && !suspended;
    }

    /**
     * The shell's window was shown, moved or uncovered: the canvas is redrawn in full.
     */
    void onWindowEvent() {
        this.dirty = true;
    }

    /**
     * The client's start-up work that comes before the loop, on the loop's thread.
     */
    abstract void setUp();

    /**
     * One logic cycle.
     */
    abstract void doCycle();

    /**
     * One frame: drawn and put on the canvas.
     */
    abstract void doFrame();

    /**
     * The shell is shutting down: the client lets go of what it holds.
     */
    abstract void shutDown();

    @Override
    public void init() {
        current = this;
        ClientHolder.applet = this;
        this.setLayout(null);
        this.setBackground(java.awt.Color.black);
        this.canvas = new java.awt.Canvas();
        this.canvas.setSize(this.getWidth(), this.getHeight());
        // Without this, AWT keeps Tab for focus traversal and keyPressed never sees it.
        this.canvas.setFocusTraversalKeysEnabled(false);
        this.add(this.canvas);
        Mouse mouse = new Mouse();
        this.canvas.addMouseListener(mouse);
        this.canvas.addMouseMotionListener(mouse);
        this.canvas.addMouseWheelListener(mouse);
        this.canvas.addKeyListener(this);
        this.canvas.addFocusListener(this);
        // Logic runs off the AWT event thread; key events reach it through inputEvents.
        Thread thread = new Thread(this, "Client");
        thread.start();
    }

    /**
     * The host sized the shell, before init or after it: the canvas takes the same size.
     */
    @Override
    public void setBounds(int x, int y, int width, int height) {
        super.setBounds(x, y, width, height);
        // setBounds can run before init has created the canvas.
        if (this.canvas != null) {
            this.canvas.setSize(width, height);
        }
    }

    @Override
    public void start() {
        // Only the running shell is revived; a shell that has shut down stays down.
        if (current == this && !suspended) {
            deadline = 0L;
        }
    }

    @Override
    public void stop() {
        this.update();
    }

    /**
     * The shell shuts down now.
     */
    @Override
    public void destroy() {
        if (current == this && !suspended) {
            // Stored scaled so that the loop reads back the current time and ends at its next
            // check.
            deadline = MonotonicClock.nextTimestamp() * 9167675852357194521L;
        }
    }

    @Override
    public void paint(java.awt.Graphics graphics) {
        ValueSetting.markDirty(this);
    }

    @Override
    public void update(java.awt.Graphics graphics) {
        // Skips AWT's default clearing of the background before painting, which would flash.
        this.paint(graphics);
    }

    /**
     * The loop: start-up, then one or more logic cycles a step, and a frame whenever the timer
     * ticked, until the shell is stopped past its deadline or destroyed.
     */
    @Override
    public void run() {
        try {
            this.setUp();
            // A deadline of 0 means no shutdown is pending.
            while (HslColour.isValid(0) && (deadline == 0L || MonotonicClock.nextTimestamp() < deadline * 1844134795696425L)) {
                // steps is 0 when less than one step has passed, or several when the loop has to
                // catch up.
                int steps = this.timer.tick(20, 1, 0);
                for (int i = 0; i < steps; ++i) {
                    this.doCycle();
                }
                if (FrameTimer.ticked) {
                    this.doFrame();
                }
            }
        } catch (Exception e) {
            // Caught so that the shell still marks itself suspended and shuts down.
            client.logger.error("the loop stopped", e);
        }
        // Set before shutDown, so isReady is already false while the client lets go.
        suspended = true;
        this.shutDown();
    }

    /**
     * Hands the key events that arrived since the last cycle to the matcher, oldest first. Where
     * a field has the focus (focusedMatcher), it takes each event first, and one it takes reaches
     * the matcher flagged (ConditionEvaluator's flag).
     */
    void pollInput(ValueMatcher matcher) {
        ConditionEvaluator[] events;
        // Copied and cleared under the lock, so the window thread can keep queueing while these
        // events are handled.
        synchronized (this.inputEvents) {
            events = this.inputEvents.toArray(new ConditionEvaluator[0]);
            this.inputEvents.clear();
        }
        ValueMatcher focused = this.focusedMatcher();
        for (ConditionEvaluator event : events) {
            if (focused != null) {
                event.flag = ConditionEvaluator.evaluate(event, focused);
            }
            ConditionEvaluator.evaluateAndReset(event, matcher, 1088254275);
        }
    }

    /**
     * The field in focus that takes key events before the client's key buffer; none here.
     */
    ValueMatcher focusedMatcher() {
        return null;
    }

    /**
     * Types: 1 press, 2 release, 3 typed character, 4 focus (1 gained, 0 lost). Called on the AWT
     * thread.
     */
    void queueInput(int type, int value) {
        synchronized (this.inputEvents) {
            this.inputEvents.add(new ConditionEvaluator(type, value));
        }
    }

    @Override
    public void keyPressed(KeyEvent event) {
        int key = event.getKeyCode();
        // Key codes outside the table, or unmapped ones, are dropped, but the event is still
        // consumed.
        if (key >= 0 && key < 256 && keyCodes[key] != -1) {
            this.queueInput(1, keyCodes[key]);
        }
        event.consume();
    }

    @Override
    public void keyReleased(KeyEvent event) {
        int key = event.getKeyCode();
        if (key >= 0 && key < 256 && keyCodes[key] != -1) {
            this.queueInput(2, keyCodes[key]);
        }
        event.consume();
    }

    @Override
    public void keyTyped(KeyEvent event) {
        char ch = event.getKeyChar();
        // Control characters, DEL and keys with no character are not queued.
        if (ch != KeyEvent.CHAR_UNDEFINED && ch >= ' ' && ch != 127) {
            this.queueInput(3, ch);
        }
        event.consume();
    }

    @Override
    public void focusGained(FocusEvent event) {
        ValueSetting.markDirty(this);
        this.queueInput(4, 1);
    }

    @Override
    public void focusLost(FocusEvent event) {
        this.queueInput(4, 0);
    }

    @Override
    public void windowOpened(WindowEvent event) {
    }

    @Override
    public void windowClosing(WindowEvent event) {
        // Closing the window shuts the shell down now, not after the 4 s stop delay.
        this.destroy();
    }

    @Override
    public void windowClosed(WindowEvent event) {
    }

    @Override
    public void windowIconified(WindowEvent event) {
    }

    @Override
    public void windowDeiconified(WindowEvent event) {
        WavThreadFactory.handleWindowEvent(this, event);
    }

    @Override
    public void windowActivated(WindowEvent event) {
        WavThreadFactory.handleWindowEvent(this, event);
    }

    @Override
    public void windowDeactivated(WindowEvent event) {
    }
}
