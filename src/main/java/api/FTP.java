package api;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.bukkit.ChatColor;

public class FTP {
	
	/**
	 * Chunk size for every copy loop; it is public and not final, so changing it affects the
	 * buffers of later transfers.
	 */
	public static int BUFFER_SIZE = 4096;
	
	/**
	 * The listing read by ListFilesFTP, a line an entry, colored for chat.
	 */
	public static String files = null;

/**
 * 
 * @param userName = (String) the username
 * @param password = (String) The password
 * @param ip = (String) For the FTP server!
 * @param port = (int) Server port 
 * @param localDir = (String) Example: Files/
 * @param FileName = (String) Example: File.txt
 * @param FTPpath = (String) Example: Folder1/
 * @throws SocketException 
 * @throws SocketTimeoutException 
 */
	public static String upload(String userName, String password, String ip, int port, String localDir, String FileName, String FTPpath) throws SocketException, SocketTimeoutException {
		// Shared with the worker thread; the caller reads it only after join, which makes the
		// appended text visible.
		final StringBuilder str = new StringBuilder();
		Thread thread = new Thread() {
			@Override
			public void run(){
				String ftpUrl = "ftp://%s:%s@%s/%s;type=i";
				String host = ip + ":" + port;
				String user = encode(userName);
				String pass = encode(password);
				String filePath = localDir + FileName;
				String uploadPath = FTPpath;
				ftpUrl = String.format(ftpUrl, user, pass, host, uploadPath + FileName);
				str.append(ChatColor.YELLOW + "Starting upload... " + "\n");
				try {
					str.append(ChatColor.YELLOW + "Astableshing connection to FTP... " + "\n");
					URL url = new URL(ftpUrl);
					URLConnection conn = url.openConnection();
					// The timeout must be set before getOutputStream, which is the call that opens
					// the connection.
					conn.setConnectTimeout(3000);
					str.append(ChatColor.GREEN + "Connection succes ! " + "\n");
					OutputStream outputStream = conn.getOutputStream();
					str.append(ChatColor.GREEN + "Creating O.S. " + "\n");
					str.append(ChatColor.GREEN + "Loading in file " + ChatColor.RED + "[" + ChatColor.AQUA + FileName + ChatColor.RED + "] " + "\n");
					FileInputStream inputStream = new FileInputStream(filePath);
					str.append(ChatColor.GREEN + "File loaded. " + "\n");
					byte[] buffer = new byte[BUFFER_SIZE];
					int bytesRead = -1;
					str.append(ChatColor.GREEN + "Sending: " + ChatColor.RED + "[" + ChatColor.AQUA + FileName + ChatColor.RED + "]" + ChatColor.GREEN + " to FTP " + "\n");
					while ((bytesRead = inputStream.read(buffer)) != -1) {
						outputStream.write(buffer, 0, bytesRead);
					}
					str.append(ChatColor.GREEN + "Done ! " + "\n");
					inputStream.close();
					outputStream.close();
					str.append(ChatColor.GREEN + "File uploaded ! " + "\n");
				} catch (IOException ex) {
					// On failure the log ends at the last step reached, so the returned text shows
					// how far the upload got; the exception itself goes only to stderr.
					ex.printStackTrace();
				}	
			}
		};
		thread.start();
		try {
			// Joining at once makes the call synchronous, and the lines appended so far are
			// returned after the thread ends.
			thread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return str.toString();
	}
	
	
	/**
	 * 
	 * @param localDir, the directory to look in
	 * @return every entry of the directory, a line each, or "" if there is none
	 */
	
	
	public static String localFiles(String localDir) {
		StringBuilder str = new StringBuilder();
		try {
			File fi = new File(localDir);
			// listFiles returns null when the path is not a directory or cannot be read. The
			// f.length that follows then throws, the catch prints the exception, and "" is
			// returned.
			File[] f = fi.listFiles();
			for(int i = 0; i < f.length; i++) {
				// Anything that is not a regular file is listed as "Dir".
				if(f[i].isFile()) {
					str.append(ChatColor.GREEN + "File: " + ChatColor.GOLD + f[i].getName() + "\n");		
				} else {
					str.append("Dir: " + ChatColor.RED + f[i].getName() + "\n");
				}
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		return str.toString();	
	}
	
	/**
	 * 
	 * @param ip, server ip
	 * @param port, server port
	 * @param us, FTP user
	 * @param pw, FTP password
	 * @param ftpDir, FTP dir to download from.
	 * @param FileToDownload, File to download from FTP
	 * @param localDir, Dir where to save the file
	 */
	
	public static void download(final String ip, final int port, final String us, final String pw, final String ftpDir, final String FileToDownload, final String localDir) {
		// The thread is not joined, so the caller gets no result or error; progress appears only
		// on System.out.
		new Thread() {
			@Override
			public void run(){
				long startTime = System.currentTimeMillis();
				String ftpUrl = "ftp://%s:%s@%s/%s;type=i";
				String host = ip + ":" + port;
				String user = encode(us);
				String pass = encode(pw);
				ftpUrl = String.format(ftpUrl, user, pass, host, ftpDir + FileToDownload);
				try {
					URL url = new URL(ftpUrl);
					URLConnection conn = url.openConnection();
					conn.setConnectTimeout(3000);
					InputStream is = conn.getInputStream();
					// getContentLength gives -1 when the server reports no size, and the integer
					// division by 1000 then prints 0.
					long fileSize = conn.getContentLength();
					System.out.println("FileSize = " + fileSize / 1000 + " Kb");
					// localDir and the name are joined as they stand, so localDir needs its
					// trailing separator.
					FileOutputStream os = new FileOutputStream(localDir + FileToDownload);
					byte[] buffer = new byte[BUFFER_SIZE];
					int byteReader = -1;
					while ((byteReader = is.read(buffer)) != -1) {
						os.write(buffer, 0, byteReader);
					}
					long end = System.currentTimeMillis();
					// Whole seconds only: a transfer of 2500 ms prints 2.
					System.out.println("File downloaded, total time: [" + ((end - startTime) / 1000) + "]" + ". FileName: " + "[" + FileToDownload + "]");
					os.close();
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		}.start();
	}
	
	/**
	 * 
	 * @param ftpHost, server ip
	 * @param ftpPort, server port
	 * @param ftpUser, FTP user's name
	 * @param ftpPassword, FTP user's password
	 * @param ftpDir, FTP where to load files
	 * @param localDir, not used
	 * @return the listing read, as kept in files
	 */
	
	public static synchronized String ListFilesFTP(final String ftpHost, final int ftpPort, final String ftpUser, final String ftpPassword, final String ftpDir, final String localDir) {
		Thread thread = new Thread() {
			@Override
			public void run(){
				// Cleared first, so a listing that fails returns null rather than the previous
				// listing.
				files = null;
				String ftpUrl = "ftp://%s:%s@%s/%s;type=i";
				String host = ftpHost + ":" + ftpPort;
				String user = encode(ftpUser);
				String pass = encode(ftpPassword);
				// The URL names the directory itself, and the handler returns its listing as text
				// lines.
				ftpUrl = String.format(ftpUrl, user, pass, host, ftpDir);
				try {
					URL url = new URL(ftpUrl);
					URLConnection conn = url.openConnection();
					conn.setConnectTimeout(3000);
					InputStream is = conn.getInputStream();
					BufferedReader reader = new BufferedReader(new InputStreamReader(is));
					StringBuilder str = new StringBuilder();
					String line;
					while((line = reader.readLine()) != null) {
						for(int i = 0; i < line.length(); i++) {
							char c = line.charAt(i);
							String c2 = String.valueOf(c);
							// Each character gets its own color code: digits and ':' gray, '-' red
							// and everything else gold.
							if(c2.equalsIgnoreCase("0") 
									|| c2.equalsIgnoreCase("1") 
									|| c2.equalsIgnoreCase("2") 
									|| c2.equalsIgnoreCase("3") 
									|| c2.equalsIgnoreCase("4")
									|| c2.equalsIgnoreCase("5")
									|| c2.equalsIgnoreCase("6")
									|| c2.equalsIgnoreCase("7")
									|| c2.equalsIgnoreCase("8")
									|| c2.equalsIgnoreCase("9")
									|| c2.equalsIgnoreCase(":"))  {
								str.append(ChatColor.GRAY + c2);
							} else if(c2.equalsIgnoreCase("-")) {
								str.append(ChatColor.RED + c2);
							} else {
								str.append(ChatColor.GOLD + c2);
							}	
						}
						str.append("\n");
					}
					reader.close();
					// Set only after the whole listing is read, so a listing cut off by an
					// IOException leaves files null.
					files = str.toString();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		};
		thread.start();
		try {
			thread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// The method is synchronized on the class, so another ListFilesFTP call cannot reset files
		// between this join and the return.
		return files;
	}

	/**
	 * Percent-encodes a user name or password for an ftp:// URL.
	 */
	private static String encode(String part) {
		// URLEncoder turns a space into '+', which in the URL's user info would be read as a
		// literal plus, so it is replaced with %20. Characters such as '@', ':' and '/' are
		// escaped so they cannot end the user or host part early.
		return URLEncoder.encode(part, StandardCharsets.UTF_8).replace("+", "%20");
	}

}
