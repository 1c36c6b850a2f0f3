/*
 * Builds a fixed 500x600 information window, centered on the screen. It shows a title, contact and
 * version labels, a clickable link label, a scrollable read-only text about the machine and laser
 * safety, and two images loaded from files. Everything is created and laid out in the constructor
 * with a GroupLayout on one panel, and the frame is made visible as the last step; main just opens
 * the window on its own.
 */
package my.bag;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle.ComponentPlacement;

public class F_Info extends JFrame
{
	private static final long serialVersionUID = 1L;

	public F_Info()
	{
		// A relative file name, so the icon is looked up in the working directory.
		this.setIconImage(Toolkit.getDefaultToolkit().getImage("icon.png"));
		JPanel panel = new JPanel();
		this.setTitle("Info");
		this.setSize(500, 600);
		this.setResizable(false);
		Dimension d = getToolkit().getScreenSize();
		// setSize has already run, so the real size is used: on a 1920x1080 screen, x = (1920 -
		// 500) / 2 = 710 and y = (1080 - 600) / 2 = 240.
		setLocation((int)((d.getWidth()-getWidth())/2),(int) ((d.getHeight()-getHeight())/2));
		getContentPane().add(panel);
		JLabel lblLaserEngraverControl = new JLabel("Laser Engraver Control 2014");
		lblLaserEngraverControl.setFont(new Font("Arial", Font.BOLD, 14));
		// ImageIcon also loads these files from the working directory; the labels built from them
		// display the images.
		ImageIcon bild = new ImageIcon("background_logo.png");
		ImageIcon htlBild = new ImageIcon("htl-klu.jpg");
		JLabel lblPic = new JLabel (bild);
		JLabel lblAuthor = new JLabel("Author: Jordan Mills");
		lblAuthor.setFont(new Font("Arial", Font.PLAIN, 12));
		JLabel lblEmail = new JLabel("E-Mail: jordan.mills@mail.example");
		lblEmail.setFont(new Font("Arial", Font.PLAIN, 12));
		JLabel lblHomepage = new JLabel("Homepage: ");
		lblHomepage.setFont(new Font("Arial", Font.PLAIN, 12));
		JLabel homepage = new JLabel("http://projects.example");
		homepage.setForeground(Color.BLUE);
		homepage.setFont(new Font("Arial", Font.PLAIN, 12));
		// The hand cursor and blue text mark the label as a link; the listener below opens the
		// page.
		homepage.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		homepage.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent e)
			{
				// Every click has a count of at least 1, so a single click is enough.
				if(e.getClickCount() > 0)
				{
					try
					{
						// Runs the Windows command shell's start command, which hands the address
						// to the default browser; if the process cannot be started, the
						// IOException is only printed.
						Runtime.getRuntime().exec( "cmd.exe /c start http://projects.example/laser/index.html" );
					}
					catch (IOException e1)
					{
						e1.printStackTrace();
					}
				}
			}
		});
		JScrollPane scrollPane = new JScrollPane();
		JLabel lblInCorporationWith = new JLabel("in corporation with");
		lblInCorporationWith.setFont(new Font("Arial", Font.PLAIN, 12));
		JLabel htl = new JLabel(htlBild);
		// This later setFont replaces the 14-point bold font set above, so the title is drawn at
		// 12 points.
		lblLaserEngraverControl.setFont(new Font("Arial", Font.BOLD, 12));
		// The version text comes from F_Menue when the window is created, not from a fixed string.
		JLabel lblVersion = new JLabel("Version: "+F_Menue.getVer());
		lblVersion.setFont(new Font("Arial", Font.PLAIN, 12));
		JLabel lblBuild = new JLabel("Build: 05/05/2014");
		lblBuild.setFont(new Font("Arial", Font.PLAIN, 12));
		GroupLayout gl_panel = new GroupLayout(panel);
		// Each row is its own sequential group: the leading gap sets a component's indent from the
		// left, and the trailing gap or container gap fills the rest of the row. The author and
		// e-mail labels share one column, with version and build in a second column 196 pixels to
		// the right.
		gl_panel.setHorizontalGroup(
			gl_panel.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panel.createSequentialGroup()
					.addGap(55)
					.addComponent(htl, GroupLayout.DEFAULT_SIZE, 384, Short.MAX_VALUE)
					.addGap(348))
				.addGroup(gl_panel.createSequentialGroup()
					.addGap(166)
					.addComponent(lblLaserEngraverControl)
					.addContainerGap(459, Short.MAX_VALUE))
				.addGroup(gl_panel.createSequentialGroup()
					.addGap(74)
					.addComponent(lblPic, GroupLayout.PREFERRED_SIZE, 347, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(366, Short.MAX_VALUE))
				.addGroup(gl_panel.createSequentialGroup()
					.addGap(197)
					.addComponent(lblInCorporationWith, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addGap(490))
				.addGroup(gl_panel.createSequentialGroup()
					.addContainerGap()
					.addGroup(gl_panel.createParallelGroup(Alignment.LEADING)
						.addComponent(scrollPane, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 473, Short.MAX_VALUE)
						.addGroup(gl_panel.createSequentialGroup()
							.addGroup(gl_panel.createParallelGroup(Alignment.LEADING)
								.addComponent(lblAuthor)
								.addComponent(lblEmail))
							.addGap(196)
							.addGroup(gl_panel.createParallelGroup(Alignment.LEADING)
								.addComponent(lblVersion, Alignment.TRAILING)
								.addComponent(lblBuild, Alignment.TRAILING)))
						.addGroup(gl_panel.createSequentialGroup()
							.addComponent(lblHomepage)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(homepage)))
					.addGap(302))
		);
		// From top to bottom: version and build stacked beside the title, author and e-mail
		// column, then the link row on one baseline, the text area 196 pixels high, the logo 89
		// high, the caption and the second image 107 high.
		gl_panel.setVerticalGroup(
			gl_panel.createParallelGroup(Alignment.TRAILING)
				.addGroup(gl_panel.createSequentialGroup()
					.addGroup(gl_panel.createParallelGroup(Alignment.TRAILING)
						.addGroup(gl_panel.createSequentialGroup()
							.addComponent(lblVersion)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(lblBuild))
						.addGroup(gl_panel.createSequentialGroup()
							.addContainerGap()
							.addComponent(lblLaserEngraverControl, GroupLayout.DEFAULT_SIZE, 29, Short.MAX_VALUE)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(lblAuthor)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(lblEmail)))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(gl_panel.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblHomepage)
						.addComponent(homepage))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(scrollPane, GroupLayout.PREFERRED_SIZE, 196, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(lblPic, GroupLayout.PREFERRED_SIZE, 89, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addComponent(lblInCorporationWith)
					.addGap(12)
					.addComponent(htl, GroupLayout.PREFERRED_SIZE, 107, GroupLayout.PREFERRED_SIZE)
					.addGap(11))
		);
		
		// Not editable, so the user can scroll and read the description but not change it.
		JTextPane cp = new JTextPane();
		cp.setEditable(false);
		cp.setText("GENERAL INFORMATION:\nWith the Laser Engraver you can engrave wood or cut paper and stickers.\nThe chassis is made of strong aluminium profiles and cased with Plexiglas.\nThrough a hatch you can put your workpiece in the engraver.\nFor security the laser is immediately shutdown, when you open the hatch.\nAn emergency shutdown is also available for extra security.\nBoth axes of the engraver are powered by stepper motors, controlled with microstepping for very detailed engravings.\nWith a Java-program any pictures can be converted and sent to the engraver.\nThe status and error messages are shown in the Java-program.\n\n\nGENERAL PRECAUTIONS:\nEveryone who uses a laser should be aware of the risks. This awareness is not just a matter of time spent with lasers; to the contrary, long-term dealing with invisible risks (such as from infrared laser beams) tends to reduce risk awareness, rather than to sharpen it.Users should never put their eyes at the level of the horizontal plane where the beams are in case of reflected beams that leave the table.All non-optical objects that are close to the optical plane should have a matte finish in order to prevent specular reflections.Adequate eye protection should always be required for everyone in the room if there is a significant risk for eye injury.High-intensity beams that can cause fire or skin damage (mainly from class 4 and ultraviolet lasers) and that are not frequently modified should be guided through opaque tubes.Alignment of beams and optical components should be performed at a reduced beam power whenever possible.\n(Source: http://en.wikipedia.org/wiki/Laser_safety)\n\n");
		// The scroll pane is already placed in the layout, so setting its view here is enough to
		// show the text.
		scrollPane.setViewportView(cp);
		// GroupLayout adds every component named in its groups to the panel, which is why no
		// panel.add calls appear.
		panel.setLayout(gl_panel);
		// Shown last, after every component and the layout exist.
		this.setVisible(true);
	}
	
	public static void main(String[] args)
	{
		new F_Info();
	}
}
