/*
 * Shows a Preferences window whose Save button copies its choices into the static state of
 * F_Paint: grid on or off, grid size, line color, material label and coordinate multiplier. Each
 * combo box starts on its first entry and the grid size on 50, not on the current values in
 * F_Paint, so saving unchanged settings resets them. Discard closes the window without touching
 * F_Paint. The slider drives the read-only text field, and Save parses that text for the grid
 * size.
 */
package my.bag;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class F_Preferences {
	/**
	 * Read-only mirror of the slider value; Save parses it as the grid cell count.
	 */
	private JTextField textFieldGridSize;
	
	/**
	 * Shows only the Preferences window.
	 */
	public static void main(String[] args) {
		new F_Preferences();
	}
	public F_Preferences(){
		// Declared final so that the anonymous button listeners can dispose it.
		final JFrame frame = new JFrame();
		frame.setSize(275,390);
		frame.setResizable(false);
		frame.setTitle("Preferences");
		frame.setLocation(100, 100);
		frame.setIconImage(Toolkit.getDefaultToolkit().getImage("icon.png"));
		
		JLabel lblBackgroundgrid = new JLabel("Background-Grid:");
		lblBackgroundgrid.setFont(new Font("Arial", Font.PLAIN, 12));
		
		final JComboBox<String> comboBoxGrid = new JComboBox<String>();
		// Index 0 is NO, so the grid starts off unless YES is picked.
		comboBoxGrid.addItem("NO");
		comboBoxGrid.addItem("YES");
					
		JLabel lblForegroundcolor = new JLabel("Foreground-Color:");
		lblForegroundcolor.setFont(new Font("Arial", Font.PLAIN, 12));
		
		// These strings must match the names tested in Save, which maps each one to a
		// java.awt.Color.
		final JComboBox<String> comboBoxColor = new JComboBox<String>();
			comboBoxColor.addItem("WHITE");
			comboBoxColor.addItem("BLUE");
			comboBoxColor.addItem("GREEN");
			comboBoxColor.addItem("YELLOW");
			comboBoxColor.addItem("RED");
				
		JLabel lblEditor = new JLabel("Editor:");
		lblEditor.setFont(new Font("Arial", Font.BOLD, 12));
		
		JSeparator separator = new JSeparator();
		
		JLabel lblProject = new JLabel("Project:");
		lblProject.setFont(new Font("Arial", Font.BOLD, 12));
		
		JLabel lblMaterial = new JLabel("Material:");
		lblMaterial.setFont(new Font("Arial", Font.PLAIN, 12));
		
		// Index order matters: Save maps indexes 0 to 3 to the material label texts that F_Paint
		// compares when writing VS speeds.
		final JComboBox<String> comboBoxMaterial = new JComboBox<String>();
			comboBoxMaterial.addItem("Paper");
			comboBoxMaterial.addItem("Sticker");
			comboBoxMaterial.addItem("Wood");
			comboBoxMaterial.addItem("Alu");
		
		// Save maps index i to 1, 5, 10, 15, 20, 25, 50 or 100 in this order, and the item text
		// itself goes to the status label.
		final JComboBox<String> comboBoxMultiplikator = new JComboBox<String>();
			comboBoxMultiplikator.addItem("1x");
			comboBoxMultiplikator.addItem("5x");
			comboBoxMultiplikator.addItem("10x");
			comboBoxMultiplikator.addItem("15x");
			comboBoxMultiplikator.addItem("20x");			
			comboBoxMultiplikator.addItem("25x");			
			comboBoxMultiplikator.addItem("50x");			
			comboBoxMultiplikator.addItem("100x");			
		
		// Closes without applying anything.
		JButton btnClose = new JButton("Discard");
		btnClose.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				frame.dispose();
			}
		});
		
		JButton btnSave = new JButton("Save");
		btnSave.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The YES item turns the grid on; any other choice turns it off.
				if(comboBoxGrid.getSelectedItem()=="YES"){
					F_Paint.setRaster(true);
				}else{
					F_Paint.setRaster(false);
				}
				// Setting the label text is how the chosen material reaches saving.
				if(comboBoxMaterial.getSelectedIndex()==0){
					F_Paint.mat.setText("Material: Paper");
				}
				if(comboBoxMaterial.getSelectedIndex()==1){
					F_Paint.mat.setText("Material: Sticker");
				}
				if(comboBoxMaterial.getSelectedIndex()==2){
					F_Paint.mat.setText("Material: Wood");
				}
				if(comboBoxMaterial.getSelectedIndex()==3){
					F_Paint.mat.setText("Material: Alu");
				}
				// Every entry of comboBoxColor is matched below, so fg is set before it reaches
				// UpdateIt.
				Color fg = null;
				if(comboBoxColor.getSelectedItem() == "WHITE"){
					fg = Color.white;
				}
				if(comboBoxColor.getSelectedItem() == "GREEN"){
					fg = Color.green;
				}
				if(comboBoxColor.getSelectedItem() == "BLUE"){
					fg = Color.blue;					
				}
				if(comboBoxColor.getSelectedItem() == "RED"){
					fg = Color.red;					
				}
				if(comboBoxColor.getSelectedItem() == "YELLOW"){
					fg = Color.yellow;					
				}
				// Example: choosing "25x" (index 5) sets mp to 25, so a point at x 12 is written
				// as 300.
				if(comboBoxMultiplikator.getSelectedIndex()==0){
					F_Paint.mp = 1;
				}
				if(comboBoxMultiplikator.getSelectedIndex()==1){
					F_Paint.mp = 5;
				}
				if(comboBoxMultiplikator.getSelectedIndex()==2){
					F_Paint.mp = 10;
				}
				if(comboBoxMultiplikator.getSelectedIndex()==3){
					F_Paint.mp = 15;
				}
				if(comboBoxMultiplikator.getSelectedIndex()==4){
					F_Paint.mp = 20;
				}
				if(comboBoxMultiplikator.getSelectedIndex()==5){
					F_Paint.mp = 25;
				}
				if(comboBoxMultiplikator.getSelectedIndex()==6){
					F_Paint.mp = 50;
				}
				if(comboBoxMultiplikator.getSelectedIndex()==7){
					F_Paint.mp = 100;
				}
				// Shows the chosen item text, such as "25x", under the drawing.
				F_Paint.lblMulti.setText(comboBoxMultiplikator.getSelectedItem().toString());
				// The field is not editable and holds only slider values, so parseInt sees a
				// number from the slider's range.
				F_Paint.setFine(Integer.parseInt(textFieldGridSize.getText()));
				// Called after raster and fine are set, so the frame repaint it triggers already
				// uses the new grid.
				F_Paint.UpdateIt(fg);
				frame.dispose();
			}
		});
		btnSave.setFont(new Font("Tahoma", Font.BOLD, 13));
		
		textFieldGridSize = new JTextField();
		textFieldGridSize.setHorizontalAlignment(SwingConstants.CENTER);
		// Matches the default starting value of JSlider, 50, so the field and slider agree before
		// any change.
		textFieldGridSize.setText("50");
		textFieldGridSize.setEditable(false);
		textFieldGridSize.setColumns(10);
		
		final JSlider slider = new JSlider();
		
		// Each slider move copies its value into the text field, the only source Save reads.
		slider.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				textFieldGridSize.setText(slider.getValue() + "");				
			}
		});
		slider.setPaintTicks(true);
		// Raises the upper bound to 250; the lower bound stays at the default.
		slider.setMaximum(250);
		
		JLabel lblGridsize = new JLabel("Grid-Size:");
		lblGridsize.setFont(new Font("Arial", Font.PLAIN, 12));
		
		JLabel lblMultiplikator = new JLabel("Multiplikator:");
		lblMultiplikator.setFont(new Font("Arial", Font.PLAIN, 12));
		// Horizontal groups place each label and combo pair in one row, with gaps and container
		// gaps keeping fixed insets in the 275-pixel-wide window.
		GroupLayout groupLayout = new GroupLayout(frame.getContentPane());
		groupLayout.setHorizontalGroup(
			groupLayout.createParallelGroup(Alignment.TRAILING)
				.addGroup(groupLayout.createSequentialGroup()
					.addContainerGap()
					.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
						.addGroup(groupLayout.createSequentialGroup()
							.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
								.addComponent(lblEditor)
								.addComponent(lblBackgroundgrid))
							.addGap(25)
							.addComponent(comboBoxGrid, 0, 124, Short.MAX_VALUE))
						.addGroup(groupLayout.createSequentialGroup()
							.addComponent(lblForegroundcolor)
							.addGap(20)
							.addComponent(comboBoxColor, 0, 124, Short.MAX_VALUE)))
					.addContainerGap())
				.addGroup(groupLayout.createSequentialGroup()
					.addContainerGap()
					.addComponent(lblGridsize, GroupLayout.PREFERRED_SIZE, 101, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(156, Short.MAX_VALUE))
				.addGroup(groupLayout.createSequentialGroup()
					.addContainerGap()
					.addComponent(slider, GroupLayout.DEFAULT_SIZE, 189, Short.MAX_VALUE)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(textFieldGridSize, GroupLayout.PREFERRED_SIZE, 49, GroupLayout.PREFERRED_SIZE)
					.addContainerGap())
				.addComponent(separator, GroupLayout.DEFAULT_SIZE, 269, Short.MAX_VALUE)
				.addGroup(groupLayout.createSequentialGroup()
					.addContainerGap()
					.addComponent(lblProject)
					.addContainerGap(213, Short.MAX_VALUE))
				.addGroup(groupLayout.createSequentialGroup()
					.addContainerGap()
					.addComponent(lblMultiplikator)
					.addGap(18)
					.addComponent(comboBoxMultiplikator, 0, 159, Short.MAX_VALUE)
					.addContainerGap())
				.addGroup(groupLayout.createSequentialGroup()
					.addContainerGap()
					.addComponent(lblMaterial)
					.addGap(40)
					.addComponent(comboBoxMaterial, 0, 159, Short.MAX_VALUE)
					.addContainerGap())					
				.addGroup(Alignment.LEADING, groupLayout.createSequentialGroup()
					.addContainerGap()
					.addComponent(btnClose, GroupLayout.PREFERRED_SIZE, 109, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.RELATED, 16, Short.MAX_VALUE)
					.addComponent(btnSave, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
					.addContainerGap())
		);
		// Vertical order from top to bottom: editor heading, grid, color, grid size with slider,
		// separator, project heading, multiplier, material, buttons.
		groupLayout.setVerticalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addContainerGap()
					.addGroup(groupLayout.createParallelGroup(Alignment.TRAILING)
						.addGroup(groupLayout.createSequentialGroup()
							.addComponent(lblEditor)
							.addGap(18)
							.addComponent(lblBackgroundgrid)
							.addGap(18))
						.addGroup(groupLayout.createSequentialGroup()
							.addComponent(comboBoxGrid, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.addGap(21)))
					.addGap(7)
					.addGroup(groupLayout.createParallelGroup(Alignment.TRAILING)
						.addComponent(lblForegroundcolor)
						.addComponent(comboBoxColor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addGap(18)
					.addComponent(lblGridsize, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
						.addComponent(slider, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(textFieldGridSize, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(separator, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(lblProject)
					.addGap(18)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblMultiplikator)
						.addComponent(comboBoxMultiplikator, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addGap(18)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(comboBoxMaterial, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(lblMaterial))					
					.addGap(18)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(btnClose)
						.addComponent(btnSave))
					.addGap(77))
		);
		// Gives Discard and Save the same height.
		groupLayout.linkSize(SwingConstants.VERTICAL, new Component[] {btnClose, btnSave});
		frame.getContentPane().setLayout(groupLayout);
		
		
		// Shown only after the layout is set, so the first paint uses it.
		frame.setVisible(true);
	}
}
