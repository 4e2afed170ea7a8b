package jwm.common;

import javax.swing.JFrame;

/**
 * Base frame of the viewers. The constructor builds the window through buildClientWindow(), which
 * a subclass overrides to add its own panes; closing the window ends the program.
 */
public class Viewer extends JFrame {

    public Viewer() {
        buildClientWindow();
    }

    protected void buildClientWindow() {
        this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        this.setSize(400, 500);
    }
}
