/*
 * Turns a menu page into its screen form and keeps up to two live forms, in a primary slot and a
 * secondary slot. openForm picks the form class from the page's link tag; for tag -2 the public
 * mode field makes the choice. It then attaches the host and the shared game progress, renders the
 * page and stores the form in a slot. updateFor and execCustomAction send per-frame updates and
 * touch commands to one of the two slots. The constructor stores itself in the static instance
 * field, so the factory built last is the one reachable from there.
 */
package app.menu;

import app.lesson.ChapterSelectForm;
import app.lesson.ImageForm;
import app.lesson.IngotForm;
import app.lesson.IntroForm;
import app.lesson.LessonForm;
import app.lesson.MoreGamesForm;
import app.lesson.PoemForm;
import app.lesson.QuizForm;
import app.lesson.ResultForm;
import app.lesson.SectionForm;
import app.lesson.SoundForm;
import app.lesson.StageForm;
import app.lesson.TitleForm;
import app.ui.DragLayer;
import app.ui.WidgetGroup;

import com.game.GameContext;

public final class MenuFactory
{
	public MenuFactory(MenuManager father)
	{
		host = father;
		instance = this;
	}
	
	/**
	 * Same tag-to-form mapping as openForm, but it only sets currentForm, without rendering it or
	 * filling a slot. An unknown tag leaves currentForm as it was.
	 */
	private void createForm(int tag)
	{
		switch(tag)
		{
		case -11:
			currentForm = new MoreGamesForm();
			break;
		case -10:
			currentForm = new ImageForm();
			break;
		case -9:
			currentForm = new ChapterSelectForm();
			break;
		case -8:
			currentForm = new SoundForm();
			break;
		case -7:
			currentForm = new QuizForm();
			break;
		case -6:
			currentForm = new TitleForm();
			break;
		case -5:
			currentForm = new ResultForm();
			break;
		case -4:
			currentForm = new IntroForm();
			break;
		case -3:
			currentForm = new StageForm();
			break;
		case -2:
			// the lesson page picks its form by the current mode
			switch(mode)
			{
			case 0:
				currentForm = new LessonForm();
				System.out.println("~~~~11111LessonForm");
				break;
			case 1:
				currentForm = new SectionForm();
				System.out.println("~~~~2222SectionForm");
				break;
			case 2:		
				// reviewMode is static, so setting it here affects every PoemForm, not just the
				// next one; modes 2 and 3 differ only in this flag.
				PoemForm.reviewMode = false;	
				currentForm = new PoemForm();
				System.out.println("~~~~33333PoemForm");
				break;
			case 3:								
				PoemForm.reviewMode = true;
				currentForm = new PoemForm();
				System.out.println("~~~~44444POEM_READ");
				break;
			}
				break;
		case -1:
			currentForm = new IngotForm();
			break;
			
		}
	}
	
	/**
	 * Slot 0 means primary and any other value means secondary. openForm stores idx 1 as secondary
	 * and any other idx as primary, so only 0 and 1 map the same way in both.
	 */
	private Screen selectForm(int idx)
	{
		return idx == 0 ? primaryForm : secondaryForm;
	}
	
	/**
	 * Builds the form that tag -2 would build, without rendering it. A mode outside 0-3 leaves
	 * currentForm unchanged.
	 */
	private void createFormForMode()
	{
		switch(mode)
		{
		case 0:
			currentForm = new LessonForm();
			System.out.println("~~~~11111LessonForm");
			break;
		case 1:
			currentForm = new SectionForm();
			System.out.println("~~~~2222SectionForm");
			break;
		case 2:			
			PoemForm.reviewMode = false;		
			currentForm = new PoemForm();
			System.out.println("~~~~33333PoemForm");
			break;
		case 3:		
			PoemForm.reviewMode = true;
			currentForm = new PoemForm();
			System.out.println("~~~~44444POEM_READ");
			break;
		}
	}

	/**
	 * Only the primary slot is cleared. Afterwards updateFor on a DragLayer page updates the
	 * secondary form instead.
	 */
	public final void clearPrimary()
	{
		primaryForm = null;
	}
	
	public final void useForm(int idx)
	{
	}
	
	/**
	 * slot picks the primary (0) or secondary form; code and param are passed to handleTouch.
	 */
	public final void execCustomAction(int slot,int code,int param)
	{
		Screen form = selectForm(slot);
		if(form != null)
		{
			form.handleTouch(code,param);
			System.out.println("111111CLASS::" + currentForm);
			System.out.println("CONTENT::" + code);
			System.out.println("INDEX::" + param);
		}
		else
		{
			System.out.println("MenuFactory.execCustomAction()null");
		}
	}
	
	public final void updateFor(WidgetGroup parent)
	{
		if(parent != null)
		{
			// A DragLayer page with no primary form falls through and updates the secondary one
			// instead.
			if((parent instanceof DragLayer)&&(primaryForm != null))
			{
				primaryForm.update();
			}
			else if(secondaryForm != null)
			{
				secondaryForm.update();
			}
		}
	}
	
	public final void openForm(WidgetGroup page,int idx)
	{
		// Cleared first so that a tag which builds nothing is caught by the null check below.
		currentForm = null;
		// page.link holds the negative tag from the page record. An unknown tag, or tag -2
		// with a mode outside 0-3, renders nothing and leaves both slots unchanged.
		switch(page.link) {
		case -11:
			currentForm = new MoreGamesForm();
			break;
		case -10:
			currentForm = new ImageForm();
			break;
		case -9:
			currentForm = new ChapterSelectForm();
			break;
		case -8:
			currentForm = new SoundForm();
			break;
		case -7:
			currentForm = new QuizForm();
			break;
		case -6:
			currentForm = new TitleForm();
			break;
		case -5:
			currentForm = new ResultForm();
			break;
		case -4:
			currentForm = new IntroForm();
			break;
		case -3:
			currentForm = new StageForm();
			break;
		case -2:
			switch(mode)
			{
			case 0:
				currentForm = new LessonForm();
				System.out.println("~~~~11111LessonForm");
				break;
			case 1:
				currentForm = new SectionForm();
				System.out.println("~~~~2222SectionForm");
				break;
			case 2:		
				PoemForm.reviewMode = false;	
				currentForm = new PoemForm();
				System.out.println("~~~~33333PoemForm");
				break;
			case 3:								
				PoemForm.reviewMode = true;
				currentForm = new PoemForm();
				System.out.println("~~~~44444POEM_READ");
				break;
			}
			break;
		case -1:
			currentForm = new IngotForm();
			break;	
		}
		if(currentForm != null) 
		{
			// The host view and the shared progress object are attached before render is called.
			// The slot is assigned only after render returns, so an exception from render keeps
			// the previous form in place.
			currentForm.view = host;
			currentForm.progress = GameContext.instance.progress;	
			currentForm.render(page);
			if(idx == 1)
			{
				secondaryForm = currentForm;
			}
			else
			{
				primaryForm = currentForm;
			}
		}
	}
	
	public final void releaseCurrent()
	{
	}
	
	public static MenuFactory instance;
	/**
	 * Chooses what tag -2 builds: 0 a LessonForm, 1 a SectionForm, 2 and 3 a PoemForm with
	 * reviewMode off or on.
	 */
	public int mode;
	/**
	 * The form built last by openForm, createForm or createFormForMode.
	 */
	private Screen currentForm;
	public MenuManager host;
	private Screen primaryForm;
	private Screen secondaryForm;
}
