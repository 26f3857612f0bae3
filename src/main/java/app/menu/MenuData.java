/*
 * Builds menu widget trees from binary asset files through a single shared loader. The constructor
 * reads a comma-separated list of image file names once. Every image field in a control record
 * stores an index into that list, and loadImage turns the index into a bitmap cached by path.
 * readMenu decodes one menu as a flat list of typed control records, then linkControls attaches
 * each control to its parent by matching its link against other controls' ids. readMenuAt finds a
 * menu through an offset table at the head of the file, and clear disposes the cached bitmaps.
 */
package app.menu;

import android.widget.Toast;

import com.solberex.XWCActivity;

import app.common.Tools;
import engine.graphics.core.CachedBitmap;
import app.ui.Button;
import app.ui.Card;
import app.ui.DragLayer;
import app.ui.GridCell;
import app.ui.LabelControl;
import app.ui.PagedGrid;
import app.ui.PanelGroup;
import app.ui.SlideCounter;
import app.ui.View;
import app.ui.WidgetGroup;

import java.io.DataInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

/**
 * The constructor is private and runs only from getInstance, so the image name list is read once
 * and shared by every menu read.
 */
public final class MenuData
{
	/**
	 * Record type codes, read as the first byte of each control record in readMenu. Codes 0 and 1
	 * also become the formSlot given to controls under a page or a popup.
	 */
	private final static int READCLASS_PAGE = 0;
	private final static int READCLASS_POPUP = 1;
	private final static int READCLASS_ITEM = 2;
	private final static int READCLASS_GRID = 3;
	private final static int READCLASS_LABEL = 4;
	private final static int READCLASS_BARCONTROL = 5;
	private final static int READCLASS_BUTTONCONTROL = 6;
	private final static int READCLASS_NUMERICALBAR = 7;
	
	private MenuData()
	{
		// Reads at most 1024 characters, in a single read call.
		try (InputStream menuin = Tools.openAssetStream(XWCActivity.instance, "@/data/bin/bin_1.txt"))
		{
			InputStreamReader imageReader = new InputStreamReader(menuin, "UTF-8");
			char[] b = new char[1024];
			imageReader.read(b);
			// the last entry holds the unused rest of the buffer
			String[] a = String.valueOf(b).split(",");
			// The list must end with a comma or its last name is lost. For example, "a.png,b.png,"
			// plus the zero-filled rest of the buffer splits into three pieces, and only the first
			// two become imageNames.
			imageNames = new String[a.length-1];
			for(int i=0;i<a.length-1;i++)
			{
				imageNames[i] = a[i];
			}
		}
		catch(Exception e)
		{
			// If reading fails before the assignment above, imageNames stays null.
			e.printStackTrace();
		}
	}
	
	/**
	 * Resolves an image index from a record to a bitmap. An index outside imageNames, such as -1,
	 * returns null without touching the cache.
	 */
	private CachedBitmap loadImage(int index)
	{
		if(index < 0 || index >= imageNames.length)
		{
			return null;
		}
		String f = "/data/g/" + imageNames[index];
		try
		{
			// Each path is loaded once and then shared by every control that uses it, until clear
			// disposes it.
			if(!imageCache.containsKey(f))
			{
				imageCache.put(f, CachedBitmap.load(f));
			}
		}
		catch(Exception e)
		{
			// On a load failure a short toast naming the path is shown and nothing is cached. The
			// get below then returns null, and the next call tries the load again.
			Toast.makeText(XWCActivity.instance, "图片不存在或图片损坏"+f, Toast.LENGTH_SHORT).show();
		}
		return (CachedBitmap)imageCache.get(f);
	}
	/**
	 * Decodes one menu: an int count, then that many records read in DataInputStream big-endian
	 * order. Each record starts with a common header (type byte; left, top, width and height ints;
	 * id byte; link byte) and goes on with fields specific to its type. Each case must consume
	 * exactly its type's fields, or every later record is misread.
	 */
	private WidgetGroup readMenu(DataInputStream input)
	{
		ArrayList plist = new ArrayList();
		
		try
		{	
			int count = input.readInt();
			for(int o = 0; o < count; o++)
			{
				int type = input.readByte();
				int left = input.readInt();
				int top = input.readInt();
				int width = input.readInt();
				int height = input.readInt();
				// id and link are signed single bytes, ranging from -128 to 127. A page uses a
				// negative link such as -2 to name the form that openForm builds.
				int id = input.readByte();
				int link = input.readByte();
				switch(type)
				{
				case READCLASS_POPUP:
					PanelGroup panel = new PanelGroup();
					panel.left = left;
					panel.top = top;
					panel.width = width;
					panel.height = height;
					panel.id = id;
					panel.link = link;
					panel.borderImage = loadImage(input.readInt());
					panel.cornerImage = loadImage(input.readInt());
					panel.edgeImage = loadImage(input.readInt());
					panel.fillImage = loadImage(input.readInt());
					panel.fillColor = input.readInt();
					panel.backgroundImage = loadImage(input.readInt());
					
					// This length-prefixed block is read and not kept; reading it keeps the stream
					// aligned with the next record.
					int len = input.readByte();
					byte[] b = new byte[len];
					if(len > 0)
					{	
						input.read(b, 0, len);
					}
					plist.add(panel);
					break;
				case READCLASS_PAGE:
					DragLayer page = new DragLayer();
					page.left = left;
					// Pages are placed one pixel above the position stored in the file.
					page.top = top-1;
					page.width = width;
					page.height = height;
					page.id = id;
					page.link = link;
					page.borderImage = loadImage(input.readInt());
					page.cornerImage = loadImage(input.readInt());
					page.edgeImage = loadImage(input.readInt());
					page.fillImage = loadImage(input.readInt());
					page.fillColor = input.readInt();
					page.backgroundImage = loadImage(input.readInt());
				
					// Same discarded trailing block as a popup.
					int len4 = input.readByte();
					byte[] b4 = new byte[len4];
					if(len4 > 0)
					{
						input.read(b4, 0, len4);
					}						
					plist.add(page); 
					break;
				case READCLASS_ITEM:
					GridCell card = new GridCell();
					card.left = left;
					card.top = top;
					card.width = width;
					card.height = height;
					card.id = id;
					card.link = link;
					card.borderImage = loadImage(input.readInt());
					card.cornerImage = loadImage(input.readInt());
					card.edgeImage = loadImage(input.readInt());
					card.fillImage = loadImage(input.readInt());
					card.fillColor = input.readInt();
					// An item carries one more image than a page or popup, read between fillColor
					// and the background.
					card.centerImage = loadImage(input.readInt());
					card.backgroundImage = loadImage(input.readInt());
					plist.add(card);
					break;
				case READCLASS_GRID:
					PagedGrid grid = new PagedGrid();
					grid.left = left;
					grid.top = top;
					grid.width = width;
					grid.height = height;
					grid.id = id;
					grid.link = link;
					// Three single-byte counts, followed by three ints.
					grid.visibleCount = input.readByte();
					grid.rowCount = input.readByte();
					grid.columnCount = input.readByte();
					grid.offset = input.readInt();
					grid.leftMargin = input.readInt();
					grid.dotY = input.readInt();
					plist.add(grid);
					break;
				case READCLASS_LABEL:
					LabelControl text = new LabelControl();
					text.left = left;
					text.top = top;
					text.width = width;
					text.height = height;
					text.id = id;
					text.link=link;
					// The label text is length-prefixed and decoded with the platform default
					// charset, unlike the UTF-8 image list.
					int len2 = input.readByte();
					byte[] b2 = new byte[len2];
					if(len2>0)
					{
						input.read(b2, 0, len2);
					}							
					System.out.println("MenuData.readFormfromFile()"+text.id);
					text.content = new String(b2);
					text.textColor = input.readInt();
					text.alignment = input.readByte();
					text.fontSize = input.readByte();
					text.background = loadImage(input.readInt());
					text.leftImage = loadImage(input.readInt());
					text.rightImage = loadImage(input.readInt());
					text.topImage = loadImage(input.readInt());
					text.bottomImage = loadImage(input.readInt());
					text.lineSpacing = input.readInt();
					plist.add(text);
					break;
				case READCLASS_BARCONTROL:
					Card bcard = new Card();
					bcard.left = left;
					bcard.top = top;
					bcard.width = width;
					bcard.height = height;
					bcard.id = id;
					bcard.link=link;
					// Bar controls and buttons are the only types marked touchable here.
					bcard.touchable=true;
					int len5 = input.readByte();
					byte[] b5 = new byte[len5];
					if(len5>0)
					{
						input.read(b5, 0, len5);
					}						
					bcard.title = new String(b5);
					bcard.commandType = input.readInt();
					bcard.commandCode = input.readInt();
					bcard.commandParam = input.readInt();
					bcard.titleColor = input.readInt();
					bcard.titleStyle = input.readByte();
					
					bcard.frame = loadImage(input.readInt());
					bcard.prefixIcon = loadImage(input.readInt());
					bcard.background = loadImage(input.readInt());
					bcard.selectedIcon = loadImage(input.readInt());
					bcard.hoverIcon = loadImage(input.readInt());
					bcard.hoverOverlay = loadImage(input.readInt());
					// the control takes the size of its track image
					if(bcard.frame != null)
					{
						bcard.width = bcard.frame.getWidth();
						bcard.height = bcard.frame.getHeight();
					}
					plist.add(bcard);
					break;
				case READCLASS_BUTTONCONTROL:
					Button button = new Button();
					button.left = left;
					button.top = top;
					button.width = width;
					button.height = height;
					button.id = id;
					button.link=link;
					button.commandType = input.readInt();
					button.commandCode = input.readInt();
					button.commandParam = input.readInt();
					
					button.image = loadImage(input.readInt());
					button.overlay = loadImage(input.readInt());
					button.touchable = true;
					plist.add(button);
					break;
				case READCLASS_NUMERICALBAR:
					SlideCounter onum = new SlideCounter();
					onum.left = left;
					onum.top = top;
					onum.width = width;
					onum.height = height;
					onum.id = id;
					onum.link=link;
					
					onum.leftImage = loadImage(input.readInt());
					onum.trackImage = loadImage(input.readInt());
					onum.thumbImage = loadImage(input.readInt());
					onum.markerImage = loadImage(input.readInt());
					plist.add(onum);
					break;
				default:	
					// An unknown type only shows a toast; none of its payload is consumed.
					Toast.makeText(XWCActivity.instance, "未知的控件类型", Toast.LENGTH_SHORT).show();
				}
			}
		}
		catch(Exception e)
		{
			// A read error ends the loop, and the controls decoded so far are still linked and
			// returned.
			e.printStackTrace();
		}
			
		return linkControls(plist);
	}

	/**
	 * Wires a flat control list into a tree in two passes. It returns the last page or popup in
	 * the list, or null if there is none.
	 */
	private static WidgetGroup linkControls(ArrayList list)
	{
		WidgetGroup container = null;
		int formTag = 0;
		int groupType = 0;
		
		// First pass, in list order. A page or popup becomes the current container. Each control
		// whose link equals the id of a WidgetGroup is added to that group, with formSlot and
		// formTag copied from the latest container at or before it. For a page P with link -2
		// followed by button B linked to P's id, B gets slot 0 and tag -2. A control listed before
		// any container gets slot 0 and tag 0.
		for(int i = 0; i < list.size(); i++)
        { 
			View field1 = (View)list.get(i);
			if((field1 instanceof DragLayer))
			{
				container = (DragLayer)field1;
				formTag = container.link;
				groupType = READCLASS_PAGE;
			}
			else if((field1 instanceof PanelGroup))
			{
				container = (PanelGroup)field1;
				groupType = READCLASS_POPUP;
				formTag = container.link;
			}
			
			// Every group with a matching id receives the control, so duplicate ids attach it more
			// than once.
			for(int j = 0; j < list.size(); j++) 
			{
				View field2 = (View)list.get(j);
				if((field2.id == field1.link)&&(field2 instanceof WidgetGroup))
				{
					field1.formSlot = groupType;
					field1.formTag = formTag;
					((WidgetGroup)field2).addChild(field1);
				}
			}
        }
			
		// Second pass: a control whose link names a PagedGrid becomes that grid's template and
		// must be a GridCell. Its formSlot and formTag take the values left after the whole first
		// pass, not those of the nearest container.
		for(int k = 0; k < list.size(); k++) 
		{
			View widget1 = (View)list.get(k);
			for(int m = 0; m < list.size(); m++) 
			{
				View widget2 = (View)list.get(m);
				if((widget2.id == widget1.link)&&(widget2 instanceof PagedGrid))
				{
					widget1.formSlot = groupType;
					widget1.formTag = formTag;
					((PagedGrid)widget2).setTemplate((GridCell)widget1);
				}
			}
		}
		
		return container;
	}
	
	/**
	 * Creates the shared instance on the first call.
	 */
	public static MenuData getInstance()
	{
		if(instance == null)
		{
			instance = new MenuData();
		}
		return instance;
	}
	
	/**
	 * Reads every menu in the file in order. After the int count it skips the offset table of
	 * count times 4 bytes (12 for three menus) and decodes the menus back to back, so they must be
	 * stored contiguously in index order. On failure it returns the menus read so far.
	 */
	private ArrayList loadMenuList(String part)
	{
		ArrayList menulist = new ArrayList();
		
		try (InputStream is = XWCActivity.instance.getResources().getAssets().open(part))
		{
			DataInputStream dis = new DataInputStream(is);
			int n = dis.readInt();
			dis.skip(n << 2);
			for(int i = 0; i < n; i++)
			{
				menulist.add(readMenu(dis));
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
					
		return menulist;
	}
	
	/**
	 * Returns menu idx from asset a, or null when idx is not below the stored count or reading
	 * fails.
	 */
	public final WidgetGroup readMenuAt(String a,int idx)
	{
		try (InputStream is = Tools.openAssetStream(XWCActivity.instance, a))
		{
			DataInputStream dis = new DataInputStream(is);
			int n = dis.readInt();
			if(idx >= n)
			{
				return null;
			}
			// read the menu's offset from the index table and jump to it
			dis.skip(idx << 2);
			int o = dis.readInt();
			// Table offsets count from the start of the file. After the count, idx skipped entries
			// and the entry itself, the stream sits at 4 + (idx+1)*4, so skipping o minus that
			// lands on o. For idx 2 that position is 16, and an offset of 100 skips 84 bytes.
			dis.skip(o-4-((idx+1)<<2));
			
			return readMenu(dis);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * Disposes every cached bitmap and starts a new empty cache. Controls built earlier hold these
	 * same bitmap objects, so they are disposed for those controls too.
	 */
	public final void clear()
	{
		if((imageCache == null) || (imageCache.size() == 0))
		{
			return;
		}
		Set keys = imageCache.keySet();
		Iterator keyIter = keys.iterator();
		while(keyIter.hasNext())
		{
			String key = (String)keyIter.next();
			CachedBitmap image = (CachedBitmap)imageCache.get(key);
			image.dispose();
		}
		imageCache = new Hashtable();
	}

	private String[] imageNames;
	/**
	 * Maps an asset path to its CachedBitmap. The table is public, and clear replaces it rather
	 * than emptying it.
	 */
	public Hashtable imageCache = new Hashtable();
	private static MenuData instance;
}
