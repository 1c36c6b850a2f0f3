/*
 * Shows a small console window where a typed command is sent over the serial connection from
 * F_Menue.getComConnection() and echoed into a read-only text area. The frame stays hidden while
 * the layout is built and is shown at the end of the constructor. Closing it disposes the frame
 * and calls F_Menue.setCons(false).
 */
package my.bag;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class F_Debug extends JFrame
{
	private static final long serialVersionUID = 1L;
	private JTextField textField;
	private final JScrollPane scrollPane = new JScrollPane();
	static DefaultListModel<String> model = new DefaultListModel<String> ();
    static JList<String> list = new JList<String>(F_Debug.model);
    public JTextArea ta = new JTextArea();
    
	public F_Debug()
	{
		addWindowListener(new WindowAdapter()
		{
			// Runs on dispose, which DISPOSE_ON_CLOSE triggers when the user closes the window, so
			// F_Menue learns that the console is gone.
			@Override
			public void windowClosed(WindowEvent event)
			{
				F_Menue.setCons(false);
			}
		});
		// Hidden until every component and the layout are in place; it is shown again at the end.
		this.setVisible(false);
		this.setResizable(false);
		this.setSize(370, 478);
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.setTitle("Debug-Console");
		this.setIconImage(Toolkit.getDefaultToolkit().getImage("icon.png"));
		
		textField = new JTextField();
		textField.setColumns(10);
		
		JButton btnSendToHardware = new JButton("Send Command");
		btnSendToHardware.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// An empty field sends nothing, but the field is still cleared below.
				if (!textField.getText().isEmpty())
				{
					try
					{
						// sendString handles SerialPortException itself, so the catch below sees
						// only other exceptions thrown while getting the connection or sending,
						// and reports them as no connection.
						F_Menue.getComConnection().sendString(textField.getText());
					}
					catch (Exception ex)
					{
						JOptionPane.showMessageDialog(null, "No Connection!\nPlease check the connection to the hardware.", "Error", JOptionPane.ERROR_MESSAGE);
					}
					// The command is echoed even when sending failed, because this line runs after
					// the catch.
					ta.append(textField.getText() + "\n");
				}
				textField.setText("");
			}
		});
		GroupLayout groupLayout = new GroupLayout(getContentPane());
		groupLayout.setHorizontalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
			.addGroup(Alignment.TRAILING, groupLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(groupLayout.createParallelGroup(Alignment.TRAILING)
					.addComponent(scrollPane, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 344, Short.MAX_VALUE)
					.addGroup(groupLayout.createSequentialGroup()
						.addComponent(textField, GroupLayout.DEFAULT_SIZE, 219, Short.MAX_VALUE)
						.addGap(18)
						.addComponent(btnSendToHardware)))
				.addContainerGap())
		);
		// The scroll pane is fixed at 380 pixels high, with the field and the button on one
		// baseline below it.
		groupLayout.setVerticalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
			.addGroup(groupLayout.createSequentialGroup()
				.addGap(13)
				.addComponent(scrollPane, GroupLayout.PREFERRED_SIZE, 380, GroupLayout.PREFERRED_SIZE)
				.addGap(18)
				.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
					.addComponent(textField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(btnSendToHardware))
				.addContainerGap(17, Short.MAX_VALUE))
		);

		
		ta.setEditable(false);
		scrollPane.setViewportView(ta);
		getContentPane().setLayout(groupLayout);
		
		this.setVisible(true);
	}
}
