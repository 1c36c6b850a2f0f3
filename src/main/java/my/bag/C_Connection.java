/*
 * Opens a serial port that the user picks from a dialog, sends strings to it and collects its
 * replies. The constructor opens the port at 9600 baud, 8 data bits, 1 stop bit and no parity,
 * registers SerialPortReader and reports the result to F_Menue. The static comCon, con and message
 * are shared with that listener and with other classes through the static getters. sendString and
 * closeCon depend on the constructor having set comCon.
 */
package my.bag;

import javax.swing.JOptionPane;

import jssc.SerialPort;
import jssc.SerialPortEvent;
import jssc.SerialPortEventListener;
import jssc.SerialPortException;
import jssc.SerialPortList;

@SuppressWarnings("unused")
public class C_Connection
{
	/**
	 * Static so the nested static listener reads from the same port that the constructor opened.
	 */
	public static SerialPort comCon;
	public static boolean con = false;
	Thread Listener;
	public static String message = "ON";
	
	public C_Connection()
	{
		String[] ports = SerialPortList.getPortNames();
		String port = (String) JOptionPane.showInputDialog(null, "Choose a port:\n", "Open Connection", JOptionPane.PLAIN_MESSAGE, null, ports, null);
		comCon = new SerialPort(port);
		try
		{
			comCon.openPort();
			// The device has to use the same settings.
			comCon.setParams(SerialPort.BAUDRATE_9600, SerialPort.DATABITS_8, SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
			// Registered only after the port is open and configured; from then on, incoming bytes
			// reach serialEvent asynchronously.
			comCon.addEventListener(new SerialPortReader());
			// Reached only if opening the port, setting the parameters and adding the listener all
			// succeeded.
			con = true;
			F_Menue.setConnected();
		}
		catch (SerialPortException ex)
		{
			JOptionPane.showMessageDialog(null, "Unable to open Connection!", "Error", JOptionPane.ERROR_MESSAGE);
			con = false;
			F_Menue.setDisConnected();
		}
	}

	public void sendString(String m) //Sends data per Serial-Connection
	{
		try
		{
			// getBytes encodes the text with the platform default charset.
			comCon.writeBytes(m.getBytes());
		}
		catch (SerialPortException e)
		{
			JOptionPane.showMessageDialog(null, "Not able to send data!\nPlease reconnect your device.", "Error", JOptionPane.ERROR_MESSAGE);
			con = false;
			F_Menue.setDisConnected();
		}
	}
	
	public void closeCon() //Closes Serial-Connection
	{
		try
		{
			comCon.closePort();
			con = false;
			F_Menue.setDisConnected();
			JOptionPane.showMessageDialog(null, "Connection closed!");
		}
		catch (SerialPortException e)
		{
			JOptionPane.showMessageDialog(null, "Unable to close Connection!", "Error", JOptionPane.ERROR_MESSAGE);
		}
	}

	static class SerialPortReader implements SerialPortEventListener
	{
		public void serialEvent(SerialPortEvent event)
		{
			if (event.isRXCHAR())
			{
				try
				{
					// Takes two bytes per received-data event, so replies are handled as
					// two-character pairs.
					byte buffer[] = comCon.readBytes(2);
					// The assignment inside the call stores the pair in message and appends the
					// same String to F_Program.input.
					F_Program.input.addElement(message = new String(buffer));
				}
				catch (SerialPortException ex)
				{
					System.out.println(ex);
					con = false;
					F_Menue.setDisConnected();
				}
			}
		}
	}
	
	/**
	 * Gives "ON" until the first pair arrives, and again from the start of each engraving, then the
	 * latest pair.
	 */
	public static String getMessage() //Returns message
	{
		return message;
	}
	
	public static boolean isCon() //Returns boolean if connection is established
	{
		return con;
	}
}
