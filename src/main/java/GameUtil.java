import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * Grab-bag of math helpers, sine/cosine tables, resource I/O, random, image utilities, a debug logger and sound playback.
 */
class GameUtil{	
	/**
	 * Mixes two ARGB colors channel by channel. colorA contributes a/256 of each channel, colorB fills the remainder.
	 */
	public static int blendColor(int colorA, int colorB, int a) {
		int retColor = 0;
		int oneMinus = 256-a;
		// All four bytes are mixed, so alpha is blended like the color channels.
		for (int i=0; i<4; i++){
			int r0 = (colorA>>(8*i))&0xFF;
			int r1 = (colorB>>(8*i))&0xFF;
			// a ranges 0..256: 256 returns colorA, 0 returns colorB. Channels 200 and 100 with a
			// 128 give (25600 + 12800) / 256 = 150.
			int res = (r0 * a + r1 * oneMinus) / 256;
			
			res = res << (8*i);
			retColor |= res;	
		}
		
		return retColor;
	}

	/**
	 * Applies a tint over just one rectangular portion of an image (works for immutable images by recreating them). 
	 * Returns the modified image or a new RGB image when needed.
	 */
	public static Image blendImageRegion(Image  img, int x, int y, int w, int h, int translucColor, int alpha) {
		if (img.isMutable()) {
			// The buffer holds only the region, so its scanline length is w.
			int[] rgb = new int[w*h];
			img.getRGB(rgb, 0, w, x, y, w, h);
			blendPixels(rgb, 0, w, w, h, translucColor, alpha);
			img.getGraphics().drawRGB(rgb, 0, w, x, y, w, h, true);
			
			return img;
		} else {
			int imgWidth = img.getWidth();
			int imgHeight = img.getHeight();
			// An immutable image cannot be drawn into, so the whole image is copied, tinted in
			// place and rebuilt.
			int[] rgb = new int[imgWidth*imgHeight];
			
			img.getRGB(rgb, 0, imgWidth, 0, 0, imgWidth, imgHeight);
			
			// Index of (x, y) in the full-width buffer: x 3, y 2 in a 100-wide image gives 203.
			int start = x+imgWidth*y;
			blendPixels(rgb, start, imgWidth, w, h, translucColor, alpha);
			
			return Image.createRGBImage(rgb, imgWidth, imgHeight, true);
		}
	}

	/**
	 * Iterates over a rectangular block of pixels (indexed by start + y*width) and applies blendColor to each. Used by blendImageRegion.
	 */
	public static void blendPixels(int[]arr, int start, int width, int w, int h, int translucColor, int alpha) {
		int end, offset;
		for (int j = 0; j<h; j++) {
			// width is the buffer's row stride, w the number of pixels tinted per row.
			offset = start + width*j;
			end = offset + w;
			for (int i = offset; i<end; i++) {
				arr[i] = blendColor(translucColor, arr[i], alpha);		
			}
		}
	}

	/**
	 * Utility that resizes an image by the ratio zoom/scale.
	 */
	public static Image scaleImage(Image img, int scale, int zoom) {
		// Multiplying before dividing keeps precision: 100 wide with scale 2, zoom 3 gives 150.
		return resizeImage(img, img.getWidth()*zoom/scale, img.getHeight()*zoom/scale);
	}

	/**
	 * Simple wrapper on scaleImageRegion for scaling the entire source image to a new width/height.
	 */
	public static Image resizeImage(Image img,int width,int height) {
		return scaleImageRegion(img, 0, 0, img.getWidth(), img.getHeight(), width, height);
	}

	/**
	 * Resamples an image region into a new bitmap of the requested dimensions, returning the scaled image.
	 */
	public static Image scaleImageRegion(Image img, int x, int y, int w, int h, int scaledwidth, int scaledheight) {
		int[] srcRgb = new int[scaledwidth*scaledheight];
		readScaledRegion(img, x, y, w, h, srcRgb, scaledwidth, scaledheight);
		return Image.createRGBImage(srcRgb, scaledwidth, scaledheight, true);
	}

	/**
	 * Reads a region of the image into a buffer and resamples it into dstRgb.
	 */
	public static void readScaledRegion(Image srcImg, int x, int y, int srcw, int srch, int[] dstRgb, int dstw, int dsth) {
		int[] rgb = new int[srcw*srch];

		srcImg.getRGB(rgb, 0, srcw, x, y, srcw, srch);
		resampleChecked(rgb, 0, 0, srcw, srch, srcw, dstRgb, dstw, dsth);
	}

	/**
	 * Touches the last element of both buffers first (a too small buffer is reported, not thrown),
	 * then resamples with resampleBilinear.
	 */
	public static void resampleChecked(int[] img, int x, int y, int w, int h, int imgwidth, int[] scaledimg, int scaledwidth, int scaledheight) {
		try {
			// Touching the last index makes a too-short buffer fail here; the caught exception is
			// only printed and resampleBilinear still runs with the same arrays. The source pixel
			// is only read.
			int lastPixel = img[imgwidth*(y+h)-1];
			scaledimg[scaledwidth*scaledheight-1] = 0;
		} catch (Exception e){
			e.printStackTrace();
		}
		resampleBilinear(img, x, y, w, h, scaledimg, scaledwidth, scaledheight);
	}

	/**
	 * Performs bilinear interpolation using 16.16 fixed-point math and writes the blended colors into the destination buffer.
	 * Source pixels that are not fully opaque are taken as opaque black; the resulting alpha is thresholded to 0 or 255.
	 */
	public static void resampleBilinear(int [] src, int srcx, int srcy,
			final int srcwidth, final int srcheight, int[] dst,
			final int dstwidth, final int dstheight) {
		int dsty_offset = 0;
		int dst_limit = dstheight;

		// 16.16 fixed-point step between source samples
		int ratiox = (srcwidth << 16) / dstwidth;
		// srcheight 100 to dstheight 50 gives 131072, a step of 2.0; source sizes must stay below
		// 32768 so the shift fits in int.
		int ratioy = (srcheight << 16) / dstheight;
		int fractx, fracty;
		
		for (int dsty = 0; dsty < dstheight; ++dsty) {
			int sy = (dsty*ratioy)>>16;
			int sy2 = sy + 1;
			// On the last row or column the neighbour is the pixel itself, so reads never leave
			// the source.
			if (sy2 >= srcheight) sy2 = sy;
			
			// Fraction in 1/65536 units: step 1.5 (98304) at dsty 3 gives 294912, so sy is 4 and
			// fracty 32768 (0.5).
			fracty = dsty*ratioy-(sy<<16);
			int srcoffset = sy * srcwidth;
			int srcoffset2 = sy2 * srcwidth;
			for (int dstx = 0; dstx < dstwidth; ++dstx) {
				int sx = (dstx*ratiox)>>16;
				int sx2 = sx + 1;
				if (sx2 >= srcwidth) sx2 = sx;
				
				fractx = dstx*ratiox-(sx<<16);
				
				// color1 is the top-left pixel to interpolate.				
				int color1 = src[sx + srcoffset];
				// color2 is the top-right pixel to interpolate.
				int color2 = src[sx2 + srcoffset];
				// color3 is the bottom-left pixel to interpolate.
				int color3 = src[sx + srcoffset2];				
				// color4 is the bottom-right pixel to interpolate.
				int color4 = src[sx2 + srcoffset2];

				int a1 = (color1>>24)&255;
				int a2 = (color2>>24)&255;
				int a3 = (color3>>24)&255;
				int a4 = (color4>>24)&255;
						
				// Alphas were read before this, so A still interpolates the original alpha while
				// color comes from black for any pixel not fully opaque.
				if (a1 < 255) color1 = 0xff000000;
				if (a2 < 255) color2 = 0xff000000;
				if (a3 < 255) color3 = 0xff000000;
				if (a4 < 255) color4 = 0xff000000;
				
				int b1 = color1&255;					
				int g1 = (color1>>8)&255;
				int r1 = (color1>>16)&255;		
				
				int b2 = color2&255;
				int g2 = (color2>>8)&255;
				int r2 = (color2>>16)&255;	
				
				int b3 = color3&255;
				int g3 = (color3>>8)&255;
				int r3 = (color3>>16)&255;
				
				int b4 = color4&255;
				int g4 = (color4>>8)&255;
				int r4 = (color4>>16)&255;
				
				// top horizontal lerp		
				int tmpa = (((a2 - a1) * fractx) >> 16) + a1;
				// interpolation of the bottom pixels
				int diffa = (((a4 - a3) * fractx) >> 16) + a3 - tmpa;
				// Alpha is thresholded at 127: a1 255 and a2 0 at fraction 0.5 give 127, which
				// becomes 0.
				int A = (((diffa * fracty) >> 16) + tmpa) & 255;
				if (A > 127)
					A = 0xff;
				else
					A = 0;
					
				// top horizontal lerp		
				int tmpb = (((b2 - b1) * fractx) >> 16) + b1;
				// interpolation of the bottom pixels
				int diffb = (((b4 - b3) * fractx) >> 16) + b3 - tmpb;
				int blue = (((diffb * fracty) >> 16) + tmpb) & 255;
					
				// top horizontal lerp		
				int tmpg = (((g2 - g1) * fractx) >> 16) + g1;
				// interpolation of the bottom pixels
				int diffg = (((g4 - g3) * fractx) >> 16) + g3 - tmpg;
				int green = (((diffg * fracty) >> 16) + tmpg) & 255;
				
				// top horizontal lerp		
				int tmpr = (((r2 - r1) * fractx) >> 16) + r1;
				// interpolation of the bottom pixels
				int diffr = (((r4 - r3) * fractx) >> 16) + r3 - tmpr;
				int red = (((diffr * fracty) >> 16) + tmpr) & 255;

				dst[dstx + dsty_offset] = (A << 24) | (red << 16) | (green << 8) | blue;
			}
			dsty_offset += dstwidth;
			if (dsty_offset >= dst_limit*dstwidth || dsty == dstheight - 1) {
				dsty_offset = 0; 
			}
		}

	}
	
	/**
	 * Prints the provided message to System.out wrapped in try/catch.
	 */
	static void debugPrint(String s) {
		try {
			System.out.println(s);
		} catch (Exception e) {
			System.out.println("exception during dbg : " + e);
		}
	}
	/**
	 * Throws s as an exception when b is true; convenience for asserting fatal conditions.
	 */
	static void throwIf(boolean b, String s) throws Exception {
		if (b) {
			// Printed before throwing so the message shows even if the exception is caught
			// silently.
			debugPrint(s);
			throw new Exception(s);
		}
	}


	/**
	 * Calls System.gc() and prints freeMemory() along with the provided tag to help track heap usage.
	 */
	static void printMemory(String tag) {
		System.gc();
		System.out.println(tag+": "+Runtime.getRuntime().freeMemory()+" bytes left");
	}
	
	private static boolean profileOn = false;
	private static int[] profileCount = new int[16];
	private static long[] profileTmp = new long[16];
	private static long[] profileMax = new long[16];
	private static long[] profileAvg = new long[16];
	
	private static long memory;
	private static long dif;
	private static int idx;
	
	/**
	 * Resets all profiler counters/time buffers and enables profiling.
	 */
	public static void initProfiler() {
		for (int i = 0; i < profileTmp.length; i++) {
			profileTmp[i] = 0;
			// -1 lets the first measured duration become the max even at 0 ms.
			profileMax[i] = -1;
			profileAvg[i] = 0;
			profileCount[i] = 0;
		}
		profileOn = true;
	}
	
	/**
	 * Begins timing for the slot specified; only active when profiling is enabled.
	 */
	public static void profileBegin(int slot) {
		// Slots are 0..15 and record only after initProfiler.
		if (profileOn) profileTmp[slot] = System.currentTimeMillis();
	}
	/**
	 * Ends timing and updates stats for the slot indicated.
	 */
	public static void profileEnd(int slot) {
		if (profileOn) {
			profileCount[slot]++;
			// profileTmp holds the start time until here and the last duration afterwards;
			// profileAvg is a running sum divided only when printed.
			profileTmp[slot] = System.currentTimeMillis() - profileTmp[slot];
			profileAvg[slot] += profileTmp[slot];
			if (profileTmp[slot] > profileMax[slot]) profileMax[slot] = profileTmp[slot];
		}
	}
	/**
	 * Prints recorded profiler statistics (last/max/avg/count) for the labeled slot.
	 */
	public static void printProfile(int slot, String txt) {
		if (profileOn) {
			System.out.println(txt+" - last: "+profileTmp[slot]+"ms max: "+profileMax[slot]+"ms avg: "+((profileCount[slot] == 0)? -1:profileAvg[slot]/profileCount[slot])+"ms cnt: "+profileCount[slot] + " times");
		}
	}
	
	/**
	 * Displays the latest profiler timing for a slot at the left of the screen.
	 */
	public static void drawProfile(int slot, String txt, Graphics g) {
		if (profileOn) {
			g.drawString(txt+" "+profileTmp[slot]+ "ms", 0, 40+slot*14, 0);
		} 
	}
	/**
	 * Loops through every profiling slot and prints results using either numeric names or the readable LoopSections list.
	 */
	public static void printProfileResults() {
		if (!profileOn) System.out.println("Profile is not initialized");
		else {
			System.out.println("\n=========== Profile results ==============");
			for (int i = 0; i < profileTmp.length; i++)
				printProfile(i, (i<LoopSections.sectionNames.length)? LoopSections.sectionNames[i] : i+"");
			System.out.println("==========================================");
		}	
	}

	/**
	 * Mimics profiling for memory: prints total heap the first call, then the delta since last call.
	 */
	public static void traceMemory(String where){
		System.gc();
		long curmem = Runtime.getRuntime().freeMemory();
		// The first call records the baseline, so its ALLOC is 0; later a positive ALLOC means
		// free memory shrank.
		if (idx == 0) {
			memory = curmem;
			long total = Runtime.getRuntime().totalMemory();
			debugPrint("traceMemory TOTAL: " + total );	
		}
		dif = memory - curmem;
		memory = curmem;
		idx++;
		debugPrint("traceMemory [" + where + "] " + " ALLOC: " + dif + " B" + " FREE: " + memory + " B");
	}

	static String logNameCurrent;
	static RecordStore curRS;
	static boolean isInit = false;
	static int index;
	static boolean noLog = false;
	static String[] tmpLog = null;
	static boolean showLog = false;

	/**
	 * Creates/opens the record store used for logging and copies any existing entries into memory for display/debugging.
	 */
	static void openLog() throws Exception {
		logNameCurrent = "Nitro Street RacingLOG";
		
		curRS = RecordStore.openRecordStore(logNameCurrent, true);
		int size = curRS.getNumRecords();
		// An empty store stays open for writing; noLog stops drawLog from loading it.
		if (size == 0) {
			noLog = true;
		} else {
			byte[] data;	
			if (tmpLog != null) tmpLog = null;
			tmpLog = new String[size];
	
			// The records hold the last size ids, because the store is recreated empty on each open
			// and writeLog's trimming deletes the lowest ids.
			for (int i = 1; i <= size; i++) {
				data = curRS.getRecord(curRS.getNextRecordID() - size - 1 + i);
				if (data != null) {
					tmpLog[i-1] = new String(data);
				}
			}
			
			// Old entries move to tmpLog and the store is deleted and recreated, so record ids
			// restart at 1 and each run logs into an empty store.
			curRS.closeRecordStore();
			RecordStore.deleteRecordStore(logNameCurrent);
			curRS = RecordStore.openRecordStore(logNameCurrent, true);				
		}
		index = 0;
		isInit = true;
	}

	/**
	 * Appends a formatted log entry (prefixed with the current index) to the active record store, trimming old records if space runs out.
	 */
	static void writeLog(String s) throws Exception {
		if (!isInit) {
			openLog();
		}
		if (curRS == null) return;
		String str = "log (" + index + ") : " + s;
		// each char is stored as its low byte
		byte[] tmp = new byte[str.length()];
		// Characters above 255 lose their high byte.
		for (int i = 0; i < str.length(); i++) {
			tmp[i] = (byte)str.charAt(i);
		}
		
		// When the entry does not fit, records are deleted from id 1 upward until it does; if it
		// still does not fit it is dropped and index is not advanced.
		if (tmp.length > curRS.getSizeAvailable()) {
			for(int i = 1; i < curRS.getNextRecordID(); i++){
				// ids deleted by an earlier trim are gone already
				try {
					curRS.deleteRecord(i);
				} catch (InvalidRecordIDException e) {
				}
				if (tmp.length < curRS.getSizeAvailable()) break;
			}
			if (tmp.length > curRS.getSizeAvailable()) return;
		}	
		curRS.addRecord(tmp, 0, tmp.length);			
		index++;
	}
	
	/**
	 * Closes the log record store if it was opened.
	 */
	static void closeLog() {	
		// isInit stays true, so later writeLog calls stop at the null check instead of reopening.
		if (!isInit) return;
		try{									
			curRS.closeRecordStore();
			curRS = null;		
		} catch (Exception e) { 
		}
	}
	

	/**
	 * Draws the on-screen log view (when enabled), first loading the stored entries and deleting the record store if necessary.
	 * Handles toggling visibility via keyStates.
	 */
	static void drawLog(Graphics g) {
		if (GameCanvas.keyStates[ControlKeys.CTRL_FIRE] < 0){
			showLog = !showLog;
		}
		if (!showLog) return;		
		// Loaded once; opening without create turns a missing store into noLog, and the store is
		// deleted after reading.
		if (tmpLog == null) {
			if (noLog) return;	
			logNameCurrent = "Nitro Street RacingLOG";		
			try {		
				RecordStore curRS = RecordStore.openRecordStore(logNameCurrent, false);
				int size = curRS.getNumRecords();
				if (size == 0) {
					noLog = true;
				} else {
					byte[] data;	
					tmpLog = new String[size];
			
					for (int i = 1; i <= size; i++) {
						data = curRS.getRecord(curRS.getNextRecordID() - size - 1 + i);
						tmpLog[i-1] = new String(data);
					}
				}
				
				curRS.closeRecordStore();
				RecordStore.deleteRecordStore(logNameCurrent);
			} catch (RecordStoreNotFoundException e) {
				noLog = true;
			} catch (Exception e) {
			}
		}		
		drawList(g, tmpLog, 0);
	}
	
	static String[] lastLogs = null;
	static int recentCount;
	static int recentStart;	
	static boolean showRecent = false;

	/**
	 * Keeps the most recent 50 log lines in memory for quick on-device debugging via the secondary log toggle.
	 */
	static void addRecentLine(String str){
		if (lastLogs == null) {
			lastLogs = new String[50];
			recentCount = 0;
		}
		// Ring buffer of 50: after 51 lines recentCount is 51, slot 0 holds the newest and the list
		// is drawn from slot 1, the oldest.
		int i = recentCount % 50;
		lastLogs[i] = str;
		recentCount++;
		if (recentCount < 50) recentStart = 0;
		else recentStart =(recentCount % 50);
	}
	/**
	 * Displays the cached log lines when the secondary toggle is pressed.
	 */
	static void drawRecentLines(Graphics g) {
		if (GameCanvas.keyStates[ControlKeys.CTRL_SOFT_LEFT] < 0){
			showRecent = !showRecent;
		}
		if (!showRecent) return;		
		drawList(g, lastLogs, recentStart);
	}

	static String[] toShow = null;
	static int startLogWith = 0, scrollX = 0, lineHeight = 0, pageLines = 0;

	/**
	 * Prepares the scrolling list view by recording the list reference and measuring font height/visible lines.
	 */
	static void initList(Graphics g, String[] toShow, int startLog) {
		GameUtil.toShow = toShow;
		startLogWith = startLog;
		scrollX = 0;
		// Line height plus one pixel; a 15-pixel font gives 16, so pageLines is 20 lines of the
		// 320-pixel screen.
		lineHeight = g.getFont().getHeight()+1;
		pageLines = GameConstants.VIEW_HEIGHT / lineHeight;
	}

	/**
	 * Renders the provided strings as a scrollable list, allowing up/down navigation and horizontal scrolling through keyStates.
	 */
	static void drawList(Graphics g, String[] toShow, int startLog){		
		// Compared by reference: passing a different array resets scroll position and offset.
		if ((GameUtil.toShow != toShow)) {
			initList(g, toShow, startLog);
		}
		
		g.setClip(0,0, GameConstants.VIEW_WIDTH, GameConstants.VIEW_HEIGHT);		
		g.setColor(0x000000);
		g.fillRect(0,0, GameConstants.VIEW_WIDTH, GameConstants.VIEW_HEIGHT);
		g.setColor(0x00FF00);
		
		if (GameCanvas.keyStates[ControlKeys.CTRL_NUM1] > 0){
			startLogWith = (startLogWith == 0)? GameUtil.toShow.length - 1: startLogWith - 1;			
		} else if (GameCanvas.keyStates[ControlKeys.CTRL_NUM2] > 0){
			startLogWith = (startLogWith == GameUtil.toShow.length - 1)? 0: startLogWith + 1;
		} else if (GameCanvas.keyStates[ControlKeys.CTRL_NUM3] > 5){
			scrollX +=  10;
			// Resetting to 2 means the key state must pass 5 again before the next 10-pixel step.
			GameCanvas.keyStates[ControlKeys.CTRL_NUM3] = 2;
		} else if (GameCanvas.keyStates[ControlKeys.CTRL_NUM4] > 5){
			scrollX -=  10;
			GameCanvas.keyStates[ControlKeys.CTRL_NUM4] = 2;
		} else if (GameCanvas.keyStates[ControlKeys.CTRL_FIRE] < 0){
			// The page now ends just before startLog, wrapping below 0.
			startLogWith = startLog - pageLines;
			while (startLogWith < 0) startLogWith += GameUtil.toShow.length;
			scrollX = 0;
		} 		
		
		int currentLine = 0;
		int logToShow = 0;
		while (currentLine < pageLines) {	
			// Lines wrap around the list and null entries stay blank. An empty list makes the
			// modulo divide by zero.
			logToShow = (startLogWith+currentLine) % GameUtil.toShow.length;
			if (GameUtil.toShow[logToShow] != null) g.drawString(logToShow + ":" + GameUtil.toShow[logToShow], scrollX, currentLine*lineHeight, Graphics.TOP | Graphics.LEFT);	
			currentLine++;
		}
	}
	
	
	// ***********************
	// * General stuff
	// ***********************
	static final String [] mimeTypes = {
/*0*/	"unknown", 
/*1*/	"audio/x-wav", 
/*2*/	"audio/midi", 
/*3*/	"audio/mpeg", 
/*4*/	"ott", 
/*5*/	"audio/amr", 
/*6*/	"application/x-smaf",
/*7*/	"audio/basic",
/*8*/	"audio/x-vorbis",
/*9*/	"audio/3gpp",
		"audio/amr-wb",
		"audio/amr-wb+",
		"audio/x-gsm",
		"audio/x-gsmefr",
		"audio/qcelp",
		"audio/spmidi",
		"audio/x-realaudio",
		"audio/x-aiff",
		"audio/x-ms-wma",
	};
		
	static final int SINE_SHIFT = 11;
	static final int TRIG_TABLE_SIZE = 2048;
	static final int ANGLE_SCALE = 256;
	static final int ATAN_SCALE = 256;
	static final int FIXED_ONE = 4096;
	static final int FIXED_HALF = 2048;
	static Random random;
	static short[] sinTable;
	static int[] atanTable;
	static int[] sqrtTable;

	/**
	 * Returns true when the requested resource name matches what is currently loaded.
	 */
	public static boolean isLoaded(String filename) {
		// Reference comparison, as in loadResource: an equal string from elsewhere gives false.
		if (resourceName == filename) {
			if (resourceStream != null)
				return true;
		}
		return false;
	}

	/**
	 * Provides the filename of the resource that is currently loaded, or null if nothing is open.
	 */
	public static String currentResource() 
	{
		if (resourceStream != null)		
			return resourceName;
		
		return null;
	}

	
	
	private static InputStream resourceStream;
	private static String resourceName;
	private static int readPos;
	private static int currentPart;
	private static int headerSize;
	private static int partCount;
	private static int[] chunkOffsets;
	private static int[] chunkSizes;
	private static int[] chunkParts;
	private static int chunkTotal;
	private static byte[] readBuffer;
	static int lastRead;
	
	/**
	 * Opens a packed resource file and reads its header: entry count, part count, part sizes,
	 * then the offset (and part index when split) of every entry.
	 */
	static boolean loadResource(String filename) throws Exception {
		// Compares references, not text; a match with part 0 open returns without re-reading the
		// header or rewinding.
		if (filename == resourceName && currentPart == 0) {
			return true;
		}
		if (resourceStream != null) {
			resourceStream.close();
			resourceStream = null;
			System.gc();
		}
		resourceName = filename;
		resourceStream = resourceName.getClass().getResourceAsStream(filename);

		readPos = 0;
		chunkTotal = readInt();
		// headerSize counts header bytes so openPart(0) can skip them; entry offsets in part
		// 0 start after the header.
		headerSize = 4;
		partCount = readUByte();
		headerSize ++;
		
		int partSizes[] = new int[partCount];
		for (int i = 0; i < partCount; i++) {
			
			partSizes[i] = readInt();
			headerSize += 4;
			}
		
		if (chunkOffsets != null) chunkOffsets = null;
		chunkOffsets = new int[chunkTotal];
		if (chunkSizes != null) chunkSizes = null;
		chunkSizes = new int[chunkTotal];
		if (chunkParts != null) chunkParts = null;
		chunkParts = new int[chunkTotal];
		
		// Entry 0 is implied at offset 0 of part 0; the header stores offsets and part ids only
		// from entry 1 on.
		chunkOffsets[0] = 0;
		chunkParts[0] = 0;	
		int i = 1;		
		for (i = 1; i < chunkTotal; i++) {
			chunkOffsets[i] = readInt();
			headerSize += 4;
			// Part ids are present in the header only when the resource is split into more than
			// one part.
			if (partCount > 1) {
				chunkParts[i] = readUByte();
				headerSize ++;
			} else chunkParts[i] = 0;
			
			// Sizes exclude each entry's leading byte, which seekChunk reads into lastRead:
			// offsets 0 and 120 in the same part give entry 0 a size of 119. An entry whose
			// successor lives in another part is sized from its own part's length instead.
			if (chunkParts[i] == chunkParts[i-1]) 		
				// single
				chunkSizes[i - 1] = chunkOffsets[i] - chunkOffsets[i - 1] - 1;
			else {
				// multi : 2 chunks					
				chunkSizes[i - 1] = partSizes[(chunkParts[i - 1])] - chunkOffsets[i - 1] - 1;
			}
		}	
		// The last entry always runs to the end of its part; with chunkTotal of 1 the loop does
		// not run and i stays 1.
		chunkSizes[i - 1] =  partSizes[chunkParts[i - 1]] - chunkOffsets[i - 1] - 1;	
		currentPart = 0;
		// readPos 0 now means the first byte after the header, matching how openPart(0) positions
		// part 0.
		readPos = 0;	
		System.gc();
		return true;
	}
	
	/**
	 * Opens the given part file (the resource name plus the part index above 0); part 0 skips past the header.
	 */
	private static void openPart(int idx) throws Exception {
		if (currentPart == idx) return;
		if (resourceStream != null) {
			resourceStream.close();
			resourceStream = null;
			System.gc();
		}	

		String partFileName = resourceName;
		// Part n above 0 is a separate file named by appending n, so part 2 of "res" is "res2".
		if (idx > 0)	
			partFileName += Integer.toString(idx);

		resourceStream = resourceName.getClass().getResourceAsStream(partFileName);
				
		if (idx == 0) {
			// Part 0 is the file holding the header, so the header length is skipped to keep
			// offsets aligned.
			skipBytes(headerSize);	
		}
		readPos = 0;				
		currentPart = idx;				
	}
	
	/**
	 * Positions the stream at the given entry and reads its first byte into lastRead.
	 */
	static void seekChunk(int index) throws Exception {	

		if (currentPart != chunkParts[index]){
			openPart(chunkParts[index]);
		}

		int wantedOffset = chunkOffsets[index];	
		if (readPos > wantedOffset) {
			// already past the entry: force the part to be reopened from the start
			currentPart = -1;
			openPart(chunkParts[index]);
		} else
			wantedOffset -= readPos;
		skipBytes(wantedOffset);
		
		// Consumes the entry's leading byte; readers that follow start at the byte after it.
		lastRead = readByte();
	}

	/**
	 * Skips the given number of bytes by reading them into a scratch buffer.
	 */
	static void skipBytes(int howMuch) throws Exception {
		if (howMuch == 0) return;
		if (readBuffer == null) readBuffer = new byte[256];
		
		while (howMuch > 256) {
			readBytes(readBuffer, 0, 256);
			howMuch -= 256;
		}	
		if (howMuch > 0) {
			readBytes(readBuffer, 0, howMuch);
		}
	}
	
	static void endTable() {
	}
	
	static void closeResource() throws Exception {		
		if (resourceName != null) {
			if (resourceStream != null) {
				resourceStream.close();
				resourceStream = null;
			}
			readPos = -1;		
			resourceName = null;
			System.gc();
		}
	}
	
	static int readByte() throws Exception {
		
		int retour = resourceStream.read();
		// End of stream (-1) does not advance readPos.
		if (retour >= 0) readPos += 1;
		return retour;
	}
		
	static int readBytes(byte[] b) throws Exception {	
				
		return readBytes(b, 0, b.length);
	}

	static int readBytes(byte[] b, int offset, int length) throws Exception {	
	
		if (length == 0) return 0;
		
		// One read may fill fewer bytes than asked, so it is repeated until the end of the stream.
		int retour = 0, n;
		while (retour < length && (n = resourceStream.read(b, offset + retour, length - retour)) > 0) retour += n;
		readPos += retour;	
		return retour;
	}
	
	/**
	 * Reads a whole entry of the loaded resource, or returns null for an invalid index.
	 */
	static byte[] readChunk(int chunkId) throws Exception {
		if (chunkId < 0 || chunkId >= chunkTotal) return null;
		byte[] chunk = null;
		seekChunk(chunkId);
		chunk = new byte[chunkSizes[chunkId]];
		readBytes(chunk);
		return chunk;
	}
	
	static int readUByte() throws Exception {
		return readByte() & 0xFF;
	}
	
	static int readShort() throws Exception {
		return readShortLE();
	}
	
	static int readShortLE() throws Exception {
		int a = readByte() & 0xFF;
		int b = readByte() & 0xFF;
		return a | (b<<8);
	}
	
	static int readUShort() throws Exception {
		int a = readByte() & 0xFF;
		int b = readByte() & 0xFF;
		return a | (b<<8);
	}
	
	static int readInt() throws Exception {
		return readIntLE();
	}

	static int readIntLE() throws Exception {
		int a = (readByte() & 0xFF);
		int b = (readByte() & 0xFF);
		int c = (readByte() & 0xFF);
		int d = (readByte() & 0xFF);
		// Little-endian: bytes 01 02 00 00 give 513.
		return a | (b << 8) | (c << 16) | (d << 24);
	}
	
	static int readIntBE() throws Exception {
		int a = readByte() & 0xFF;
		int b = readByte() & 0xFF;
		int c = readByte() & 0xFF;
		int d = readByte() & 0xFF;
		return (a << 24) | (b << 16) | (c << 8) | d;
	}


	/**
	 * Decodes an image entry and passes it through the bilinear resampler at its own size.
	 */
	static Image loadImageScaled(int chunk, int destW, int destH) throws Exception{
		Image srcImg = null;
		byte[] data = readChunk(chunk);
			
		srcImg = Image.createImage(data, 0, data.length);
		// References are dropped before each collection so the decoded bytes and pixel buffers can
		// be reclaimed.
		data = null;
		System.gc();
		try {
			Thread.sleep(10);
		} catch (Exception e){
			
		}

		int srcW = srcImg.getWidth();
		int srcH = srcImg.getHeight(); 
		int[] tmp = new int[srcW * srcH];
		
		srcImg.getRGB(tmp, 0, srcW, 0, 0, srcW, srcH);	
		srcImg = null;

		System.gc();
		try {
			Thread.sleep(10);
		} catch (Exception e){
			
		}	

		
		// The pass at the image's own size still thresholds alpha and blackens pixels that are not
		// fully opaque.
		int[] rgb = new int[srcW * srcH];

		
		resampleChecked(tmp,0,0, srcW, srcH, srcW, rgb, srcW, srcH);
		tmp = null;

		System.gc();
		System.out.println("calling GC4");
		try {
			Thread.sleep(10);
		} catch (Exception e){
			
		}	

		Image dstImg = Image.createRGBImage(rgb, srcW, srcH, true);
		rgb = null;
		srcImg = null;
		System.gc();
		try {
			Thread.sleep(10);
		} catch (Exception e){
			
		}
		return dstImg;
	}

	/**
	 * Decodes an image entry of the loaded resource.
	 */
	static Image loadImageChunk(int chunk) throws Exception {
		byte[] data = null;	
		Image image = null;	

		data = readChunk(chunk);
		image = Image.createImage(data, 0, data.length);
		data = null;
		System.gc();
		return image;
	}

	
	/**
	 * Reads an int array entry: a type byte, the element count, then the elements.
	 */
	static int[] readIntArray(int chunk) throws Exception{	
		int[] dat = null;	
		seekChunk(chunk);
		int size;
		// seekChunk already consumed the leading byte, so this reads and discards a second byte
		// before the little-endian count.
		readUByte();
		size = readInt();
	
		dat = new int[size];
		for(int i = 0; i < size; i++){
			dat[i] = readInt();
		}
		return dat;
	}

	/**
	 * Reads a short array entry: a type byte, the element count, then the elements.
	 */
	static short[] readShortArray(int chunk) throws Exception {
		short[] dat = null;
		seekChunk(chunk);
		int size;
		readUByte();
		size = readInt();
		dat = new short[size];
		for(int i = 0; i < size; i++){
			// readShort yields 0..65535; the cast restores the sign.
			dat[i] = (short)readShort();
		}
		return dat;
	}

	/**
	 * Reads a byte array entry: a type byte, the element count, then the elements.
	 */
	static byte[] readByteArray(String filename, int chunk) throws Exception{
		byte[] dat = null;	
		seekChunk(chunk);
		int size;
		readUByte();
		size = readInt();

		dat = new byte[size];
		readBytes(dat);
		return dat;
	}


	static int darktableSize = 512;
	static int trigSize = 2048;
	static int trigHalfSize = trigSize >> 1;
	static int trigMask = trigSize - 1;
	
	static int crossX, crossY;	

	static final int MODE_OFF =  0;
	static final int MODE_AUTO = -1;
	static final int MODE_ON =   1;

	// light direction set by computeDirectional
	static int lightDx, lightDy;
	static int projX,  projY, projZ;
	static int lightType; 

	static int bankCount;
	private static byte[][] byteArrays;
	private static String[] strTable2; 

	/**
	 * Loads the sine, atan and sqrt lookup tables from the given entries (negative ids are skipped) and seeds the random generator.
	 */
	static void loadTables(int sinChunk, int atanChunk, int sqrtChunk) throws Exception{
		int i;
		int r = 0;
		if (sinChunk >= 0) {	
			seekChunk(sinChunk);
			if (sinTable != null) sinTable = null;
			sinTable = new short[TRIG_TABLE_SIZE];
			for (i = 0; i < TRIG_TABLE_SIZE; i++) {
				// Entries are 16-bit little-endian values stored as signed shorts; 2048 of them
				// follow the entry's leading byte.
				r = readByte()&0xFF;
				r |= (readByte()&0xFF) << 8;
				sinTable[i] = (short)r;
			}	
			endTable();
		}
			
		if (atanChunk >= 0) {
			seekChunk(atanChunk);
			if (atanTable != null) atanTable = null;
			atanTable = new int[256];
			for (i = 0; i < 256; i++) {
				atanTable[i] = readInt();
			}
			endTable();
		}		
		if (sqrtChunk >= 0) {
			seekChunk(sqrtChunk);			
			if (sqrtTable != null) sqrtTable = null;
			sqrtTable = new int[256];
			for (i = 0; i < 256; i++) {
				sqrtTable[i] = readInt();
			}
			endTable();
		}	
			
		random = new Random(System.currentTimeMillis());		
	}
	
	static void releaseTables() {
		sinTable = null;
		atanTable = null;
		sqrtTable = null;
		random = null;
	}
	
	/**
	 * Converts a value with n fractional bits to 12 fractional bits.
	 */
	static int shiftFixed(int i, int n) {
		if (12 > n) {
			// 256 with 8 fractional bits (1.0) becomes 4096.
			return (i << (12 - n));
		}
		if (12 < n) {
			return (i >> (n - 12));
		}
		return i;
	}
	
	static int toFixed(int i) { return (i << 12); }
	/**
	 * Rounds halves up: 6144 (1.5) gives 2, -6144 gives -1.
	 */
	static int fromFixed(int i) { return (i + FIXED_HALF) >> 12; }
	static int mulFixed(int a, int b) {
		// The long product avoids overflow: 8192 * 8192 (2.0 * 2.0) is 2^26, shifted back to 16384
		// (4.0).
		return (int)(((long)a * b) >> 12);
	}
	
	/**
	 * True when x and y share a sign bit, equal values included.
	 */
	static boolean sameSign(int x, int y) {return ((x ^ y) >= 0);}
	
	static int cross2(int x1, int y1, int x2, int y2) { return x1*y2 - y1*x2; }
	
	static int dot2(int x1, int y1, int x2, int y2) { return x1*x2 + y1*y2; }
	
	static int lengthSq(int x, int y) { return (x*x + y*y); }
	
	static int sqrtNewton(int x, int y, int iterations) {
		int d = x*x + y*y;
		int s = 1;
		for ( int i = 0; i < iterations; i++) {
			// Integer Newton steps from 1: x 3, y 4 gives 13, 7, 5, 5. With x and y both 0, s
			// becomes 0 after one step and a second step divides by zero.
			s = (s + d / s) / 2;
		}
		return s;
	}		

	/**
	 * Returns a random value in [min, max), or max when both are equal.
	 */
	static int randomRange(int min, int max) {
		if (max != min) {
			// random is set only by loadTables and cleared by releaseTables.
			int r = random.nextInt();
			
			if (r < 0) r *= -1;
			return min + r % (max - min);
		}
		return max;
	}
	
	static int nextRandom() {		
		return random.nextInt();
	}
	
	static int sinFixed (int value) throws Exception {
		// 512 is a quarter of the 2048-step table, so this reads the table at a quarter turn minus
		// value.
		return cosFixed(512 - value);
	}

	static int cosFixed (int value) throws Exception {	
		
		// Masking wraps any int angle into 0..2047: -1 reads entry 2047, 2048 reads entry 0.
		return sinTable[value & (TRIG_TABLE_SIZE - 1)];
	}
	
	static int curveFixed(int i) throws Exception{
		return atanTable[i & 0xFF];
	}
	
	/**
	 * Rational approximation of the arctangent for a ratio t scaled by 256.
	 */
	private static int arctan(int s, int q, int t)
	{
		if (t <= 256) {
			// t is the tangent times 256 and the result is in 256-per-turn units: t 256 (45
			// degrees) gives 33, t 512 gives 64 - 19 = 45.
			return (s + ((256*t)/(1536 + ((432*t*t)/65536))));
		}
		// t * t * 6 stays in int range only for t up to about 18900.
		return (q - ((t*256)/(432 + ((t*t*6)/256))));
	}
	/**
	 * Angle of the vector (a, b) with a full turn being 256.
	 */
	static int atan2Fixed(int a, int b) {
		// a is the x and b the y component: 64 is +y, 128 is -x, 192 is -y, and (0, 0) returns 0.
		int c, e;
		if (a > 0)
		{
			if (b > 0)
			{
				c = b*256/a;
				return arctan(0, 64, c);
			}
			if (b == 0) return 0;
			// Below the x axis the angle of the mirrored vector is taken from a full turn.
			c = (-b*256)/a;
			e = arctan(0, 64, c);
			return 256 - e;
		}
		if (a == 0)
		{
			if (b > 0) return 64;
			if (b == 0) return 0;
			return 192;
		}
		if (b > 0)
		{
			c = (-b*256)/a;
			e = arctan(0, 64, c);
			return 128 - e;
		}
		if (b == 0) return 128;
		c = b*256/a;
		e = arctan(128, 192, c);
		return e;
	}
	
	/**
	 * Table based square root; the table index and shift are picked by the magnitude of x.
	 */
	static int sqrtFixed(int x) throws Exception {
		int r = 0;
	
		// Each index shift by two bits is undone by one result bit, since sqrt(4^k * i) = 2^k *
		// sqrt(i); every branch keeps the index in 64..255 (0..255 below 256). Negative x takes no
		// branch and returns 0.
		if (x >= 65536) {
			if (x >= 16777216) {
				if (x >= 268435456) {
					if (x >= 1073741824) r = sqrtTable[x >> 24] << 8;
					else r = sqrtTable[x >> 22] << 7;
				} else {
					if (x >= 67108864) r = sqrtTable[x >> 20] << 6;
					else r = sqrtTable[x >> 18] << 5;
				}
			} else {
				if (x >= 1048576) {
					if (x >= 4194304) r = sqrtTable[x >> 16] << 4;
					else r = sqrtTable[x >> 14] << 3;
				} else {
					if (x >= 262144) r = sqrtTable[x >> 12] << 2;
					else r = sqrtTable[x >> 10] << 1;
				}
			}
		} else {
			if (x >= 256) {
				if (x >= 4096) {
					if (x >= 16384) r = sqrtTable[x >> 8];
					else r = sqrtTable[x >> 6] >> 1;
				} else {
					if (x >= 1024) r = sqrtTable[x >> 4] >> 2;
					else r = sqrtTable[x >> 2] >> 3;
				}
			} else {
				if (x >= 0) r = sqrtTable[x] >> 4;
			}
		}		
				
		return r;
	}

	/**
	 * Integer square root computed bit by bit.
	 */
	static int isqrt(long s) {
	    // Builds the root from bit 15 down, so the result is the floor and never exceeds 65535: s
	    // 100 gives 10.
	    long b = (1 << 15);
	    long ret = 0;
	    long shift = 15;
	    do {
		     long t = ((ret << 1) + b) << (shift--);
		     if (s >= t) {
			     ret += b;
			     s -= t;
		     }	
	    } while ((b >>= 1) > 0);
	    return (int) ret;
	}

	/**
	 * Intersects segment A (ax1,ay1)-(ax2,ay2) with segment B (bx1,by1)-(bx2,by2).
	 * Returns 0 when they don't cross, -1 when colinear, 1 with the point stored in crossX/crossY.
	 */
	static int segmentIntersect(int ax1, int ay1, int ax2, int ay2, int bx1, int by1, int bx2, int by2) {
		int minX, maxX, minY, maxY;
		
		// Bounding boxes are compared first; any separated interval returns 0 before the products
		// below are formed.
		int dxa = ax2 - ax1;
		// B's differences are taken as start minus end, and the signs in s1, s2 and t1 follow that
		// order.
		int dxb = bx1 - bx2;
		
		// check that X intervals intersect
		
		if (dxa < 0) {
			minX = ax2; 
			maxX = ax1;
		} else {
			maxX = ax2;
			minX = ax1;
		}
		
		if (dxb > 0) {
			if (maxX < bx2 || bx1 < minX) return 0;					
		} else {
			if (maxX < bx1 || bx2 < minX) return 0;
		}
		
		// check that Y intervals intersect

		int dya = ay2 - ay1;
		int dyb = by1 - by2;

		if (dya < 0) {
			minY = ay2; 
			maxY = ay1;
		} else {
			maxY = ay2;
			minY = ay1;
		}
		
		if (dyb > 0) {
			if (maxY < by2 || by1 < minY) return 0;
		} else {
			if (maxY < by1 || by2 < minY) return 0;
		}
		
		// check segment A vs B
		
		int dx1 = ax1 - bx1;
		int dy1 = ay1 - by1;
		
		int s1 = dyb*dx1 - dxb*dy1;
		// s2 is the cross product of the two directions; s1 / s2 and t1 / s2 are the positions
		// along A and B and must lie in 0..1, checked here without division.
		int s2 = dya*dxb - dxa*dyb;
		
		// if signed area ABp and AB are different, intersection is out of bounds
		
		if (s2 > 0) {
			if ( s1 < 0 || s1 > s2) return 0;
		} else {
			if ( s1 > 0 || s1 < s2) return 0;
		}

		// check segment B vs A
		
		int t1 = dxa*dy1 - dya*dx1;

		if (s2 > 0) {
			if ( t1 < 0 || t1 > s2) return 0;
		} else {
			if ( t1 > 0 || t1 < s2) return 0;
		}

		// special case - colinear lines

		if (s2 == 0) {
			// Reached only when s1 and t1 are also 0, since the range checks force them to 0 when
			// s2 is 0; parallel segments that lie apart returned 0 already.
			return -1;
		}
		
		// compute intersection coordinates, rounded
		
		int d = s1*dxa;		
		// Adding or subtracting half of s2 rounds s1 * dxa / s2 to nearest. A (0,0)-(10,10) and B
		// (0,10)-(10,0) give s1 -100, s2 -200, d -1000 and crossX 5. d is a product of three
		// coordinate differences and must stay in int range.
		crossX = ax1 + (d + (sameSign(d,s2)?(s2/2):(-s2/2)) )/ s2;
		d = s1*dya;
		crossY = ay1 + (d + (sameSign(d,s2)?(s2/2):(-s2/2)))/ s2;
		
		return 1;
	}

	/**
	 * Splits the vector from a to c into its parts across and along the direction a to b.
	 * Returns the across part; the along part, turned back to the a-b direction, goes to lightDx/lightDy.
	 */
	static int computeDirectional(int ax, int ay, int bx, int by, int cx, int cy) throws Exception {
		int direction = 0;
		int dx, dy;
		
		direction = atan2Fixed(bx - ax, by - ay); // dx, dy
		dx = cx - ax;
		dy = cy - ay;
		int distance = sqrtFixed(lengthSq(dx, dy));
		// Absolute angle difference, wrapped into half a turn and turned from atan2Fixed's 256 to
		// the tables' 2048 a turn, so the across part is the same on either side of a-b; the
		// products below keep raw table values unshifted.
		int angle = Math.abs((byte)(direction - atan2Fixed(dx, dy))) << 3;
		int side = distance * sinFixed(angle);		
		
		distance = distance * cosFixed(angle) ;
		lightDx = distance * cosFixed(direction << 3);
		lightDy = distance * sinFixed(direction << 3);
		return side;
	}

	static void sortInts(int a[]) {
	    quicksort(a, 0, a.length-1);
	}

	/**
	 * Quicksort with the first element as pivot, filling the hole from alternating ends.
	 */
	private static void quicksort(int a[], int lo0, int hi0) {
	    int lo = lo0;
	    int hi = hi0;
	    // The pivot is the first element, so sorted input recurses once per element. An empty
	    // array throws here.
	    int pivot = a[lo0];

	    while (lo < hi) {
	        while (a[hi] >= pivot && lo < hi)
	            --hi;
	        if (lo != hi) {
	            a[lo] = a[hi];
	            ++lo;
	        }
	        while (a[lo] <= pivot && lo < hi)
	            ++lo;
	        if (lo != hi) {
	            a[hi] = a[lo];
	            --hi;
	        }
	    }
	    a[lo] = pivot;

	    if (lo0 < lo)
	        quicksort(a, lo0, lo - 1);
	    if (hi0 > lo)
	        quicksort(a, lo + 1, hi0);
	}


	private static int evalCurve(int a, int b, int c, int d, int e, int f){
		// Weights are (1-t)^2, 2t(1-t) and t^2, each up to 4096 * 4096 = 2^24, hence the division.
		// At t 2048 with a 0, b 100, c 0 this gives 2 * 100 * 2^22 / 2^24 = 50. a * e alone leaves
		// int range once |a| reaches 128.
		return (a * e + 2 * b * d + c * f) / (FIXED_ONE * FIXED_ONE);
	}
	
	/**
	 * Evaluates a quadratic Bezier curve at t (fixed point, 4096 = 1) into projX/projY.
	 */
	static void evalQuadCurve(int ax, int ay, int bx,int by, int cx, int cy, int t) {
		int tt = t * t;
		int oneMinusT = FIXED_ONE-t;
		int oneMinusTT = oneMinusT * oneMinusT;
		int tOneMinusT = oneMinusT*t;
		projX = evalCurve(ax, bx, cx, tOneMinusT, oneMinusTT, tt);
		projY = evalCurve(ay, by, cy, tOneMinusT, oneMinusTT, tt);
	}
	
	/**
	 * Evaluates a quadratic Bezier curve with three coordinates at t (fixed point, 4096 = 1) into
	 * projX/projY/projZ.
	 */
	static void evalCubicCurve(int ax, int ay, int az, int bx, int by, int bz, int cx, int cy, int cz, int t) {
		int tt = t * t;
		int oneMinusT = FIXED_ONE-t;
		int oneMinusTT = oneMinusT * oneMinusT;
		int tOneMinusT = oneMinusT*t;
		projX = evalCurve(ax, bx, cx, tOneMinusT, oneMinusTT, tt);
		projY = evalCurve(ay, by, cy, tOneMinusT, oneMinusTT, tt);
		projZ = evalCurve(az, bz, cz, tOneMinusT, oneMinusTT, tt);
	}

	static String getLocale() {
		String locale = null; 
		try{
			locale = System.getProperty("microedition.locale");
		} catch (Exception e) {
		}
		// Defaults to "EN" when the property is absent.
		if (locale == null) return "EN";
		return locale;
	}

	/**
	 * Loads 17 length-prefixed byte strings from the given entry.
	 */
	static void loadBank(int chunk) throws Exception {	
		resetBanks();		
		
		seekChunk(chunk);
		
		int i;
		byteArrays = new byte[17][];	
		for(i = 0; i < 17; i++){
			// Each string has a one-byte length, so at most 255 bytes; exactly 17 are read and
			// bankCount stays 0.
			int l = readUByte();
			byteArrays[i] = new byte[l];
			readBytes(byteArrays[i], 0, l);
		}
	}

	/**
	 * Loads a count followed by that many length-prefixed byte strings from the given entry.
	 */
	static void loadBankWide(int chunk) throws Exception {	
		resetBanks();		
		int i;
		seekChunk(chunk);
		// readShort returns 0..65535, so the count is unsigned.
		bankCount = readShort();
		byteArrays = new byte[bankCount][];	
		for(i = 0; i < bankCount; i++){
			int l = readUByte();
			byteArrays[i] = new byte[l];
			readBytes(byteArrays[i]);
		}
	}

	static void resetBanks() throws Exception {	
		bankCount = 0;
		byteArrays = null;					
		strTable2 = null;
	}

	static byte[] getBank(int index) 
	{
		return byteArrays[index];
	}

	static String getBankString(int index) throws Exception
	{
		return new String(byteArrays[index]);
	}

	static void clearPending() throws Exception {	}

	static void clearBank(int part) throws Exception{
	}

	static void clearTemp(){
	}

	static String[] midiMimes = {"audio/midi"};
	static byte[] soundTypes = {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
	static int[] soundTimings = {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
	static byte[][] soundData;
	static int preloadedSoundId = -1;
	static Player player;
	public static boolean playRequest = false;
	public static int nextPlayRequest = -1;
	public static int nextLoopCount;
	public static int curDelay = -1;
	public static int pid = -1;
	public static long startTime = 0;
	public static long stopTime = 0;
	public static boolean stopAll = false;
	public static int lastSoundId = -1;

	public static boolean isPlaying() {
		if (pid >= 0) {
			try {
				if (player == null || player.getState() != Player.STARTED) return false;
				return true;
			} catch (Exception e) {
				return false;
			}
		}
		return false;
	} 

	public static void stopAllSounds() {
		stopPlayer();
	}

	public static void onSoundEvent(int eventId, int param) {
		
	}

	public static void stopSound(int soundId) {
		stopPlayer();		
	}

	public static void clearSound(int index) 
	{
		soundData[index] = null;
	}
		
	public static void onSoundLoad(int soundId)  {
	}
	
	public static void loadSound(int soundId) throws Exception
	{
		if (soundId < 0) return;

		// soundId is both the entry index in the loaded resource and the soundData slot;
		// allocSounds must run first.
		soundData[soundId] = readChunk(soundId);
	}

	public static void queueSound(int nextSoundId) {
		if (preloadedSoundId != -1) {
			return;
		}
		requestSound(nextSoundId, 0, 1);
	}

	public static void allocSounds(int numSounds) {
		soundData = new byte[numSounds][];
	}

	/**
	 * Marks a sound (ids 0..3) to be started by playSound with the given loop count, when music is on.
	 */
	static void requestSound(int newSoundId, int minSeconds, int loopCount) 
	{
		// A preloaded sound blocks every request, and ids above 3 are ignored.
		if (preloadedSoundId != -1) return;				
		if (newSoundId >= 4) return;
		if (newSoundId >= 0 && GameCanvas.musicOn) {
			// Sound 0 is not restarted while it is still playing.
			if (pid == 0) {
				if (isPlaying()) return;
			}
			nextLoopCount = loopCount;
			nextPlayRequest = newSoundId;
			playRequest = true;
		}
	}

	/**
	 * Stops the current player and starts the requested sound from its loaded data.
	 */
	static void playSound() 
	{
		if (GameCanvas.musicOn && nextPlayRequest >= 0) {
			stopPlayer();
			playRequest = false;
			try {
				byte[] mid = soundData[nextPlayRequest];
				// Missing data returns after the old player is stopped and the request cleared.
				if (mid == null) return;
				byte soundType = soundTypes[nextPlayRequest];					
				// soundTypes entries index midiMimes, which has one entry; as initialised every
				// sound is created as audio/midi.
				player = Manager.createPlayer(new ByteArrayInputStream(mid), midiMimes[soundType]);	
				if (player != null) {
					// realize, then prefetch; setLoopCount must come before start, as a started
					// Player rejects it.
					if (player.getState() == Player.UNREALIZED) player.realize();			
					if (player.getState() == Player.REALIZED) player.prefetch();			
					player.setLoopCount(nextLoopCount);
					player.start();			
				} 
				// pid is set even when createPlayer gave null; after an exception it stays -1 from
				// stopPlayer.
				pid = nextPlayRequest;
				startTime = System.currentTimeMillis();
			} catch (Exception e) {
			}				
		}
	}
	
	public static void stopPlayer() 
	{
		// pid below 0 with no player means nothing was started, so nothing is closed; a player
		// whose start threw is closed too.
		if (pid >= 0 || player != null) {
			try {
				if (player != null) {
					if (player.getState() == Player.STARTED) player.stop(); 
					player.close();
				}
			} catch (Exception e) {
			}
			player = null;
			pid = -1;
		} 
	}

	public static void releaseSoundData()
	{
		soundData = null;
		System.gc();
	}
}
