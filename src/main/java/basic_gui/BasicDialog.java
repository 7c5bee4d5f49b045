package basic_gui;

import framework.ApolloFramework;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A modal dialog over the main window: instructions at the top, a form in the main panel and a
 * row of buttons at the bottom.
 */
public class BasicDialog extends JDialog {

    private final static int ROW_HEIGHT = 25;
    private final static int MARGIN = 10;

    private JPanel main_;
    private JPanel buttons_;
    private int width_;

    /**
     * Creates a dialog without instructions.
     */
    public BasicDialog(String title, int width, int height) {
	this(title, width, height, null);
    }

    /**
     * Creates a dialog with the instructions shown at the top.
     */
    public BasicDialog(String title, int width, int height, String instructions) {
	super(ApolloFramework.instance().getWindow(), title, true);
	width_ = width;
	setSize(width, height);
	setLocationRelativeTo(getOwner());

	if (instructions != null) {
	    JLabel label = new JLabel(instructions);
	    label.setBorder(BorderFactory.createEmptyBorder(MARGIN, MARGIN, MARGIN, MARGIN));
	    getContentPane().add(label, BorderLayout.NORTH);
	}
	main_ = new JPanel(null);
	buttons_ = new JPanel(new GridBagLayout());
	buttons_.setBorder(BorderFactory.createEmptyBorder(MARGIN, MARGIN, MARGIN, MARGIN));
	getContentPane().add(main_, BorderLayout.CENTER);
	getContentPane().add(buttons_, BorderLayout.SOUTH);
    }

    /** @return the panel between the instructions and the buttons */
    public JPanel getMainPanel() {
	return main_;
    }

    /**
     * Puts the label at the left of row y and the item at x on that row.
     */
    public void addFormItem(String label, JComponent item, int x, int y) {
	JLabel l = new JLabel(label);
	l.setBounds(MARGIN, y, x - 2 * MARGIN, ROW_HEIGHT);
	item.setBounds(x, y, width_ - x - 3 * MARGIN, ROW_HEIGHT);
	main_.add(l);
	main_.add(item);
    }

    /**
     * Adds c to the row at the bottom.
     * 
     * @param weight c's share of the spare width
     * @param isDefault true makes c the button that Enter presses
     */
    public void addButton(JComponent c, float weight, boolean isDefault) {
	GridBagConstraints gbc = new GridBagConstraints();
	gbc.weightx = weight;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.insets = new Insets(0, 2, 0, 2);
	buttons_.add(c, gbc);
	if (isDefault)
	    getRootPane().setDefaultButton((JButton) c);
    }

    /**
     * Centres the dialog over the main window and shows it.
     */
    public void display() {
	setLocationRelativeTo(getOwner());
	setVisible(true);
    }
}
