/*
 * Loads question records and lesson records from two binary assets, links each lesson's sections
 * to the questions they list by id, and groups those linked questions by category. One lazily
 * created instance runs the whole load in its constructor: questions first, then the lesson map,
 * then the Lesson list built from that map, then the categories. An IOException is printed and
 * leaves each collection as it stood when the failure hit. The public getters take zero-based
 * lesson and section indices from a Progress, and the name and title getters return only the
 * prefix that the progress has unlocked.
 */
package app.data;

import com.solberex.XWCActivity;

import app.common.Tools;
import app.model.Category;
import app.model.Lesson;
import app.model.Progress;
import app.model.Question;
import app.model.Section;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

public final class CourseRepository {
	/**
	 * Created on the first getInstance call and then reused, so every caller shares the same
	 * loaded lists.
	 */
	private static CourseRepository instance;
	private ArrayList categories;
	/**
	 * Question id to Question for every record in po_2.p; lesson loading resolves the ids in each
	 * section through this map.
	 */
	private HashMap questionsById;
	/**
	 * Question id to Question, holding only questions that some section lists. An id listed in
	 * several sections is stored once, so buildCategories sees each question once.
	 */
	private HashMap lessonQuestions;
	private ArrayList lessons;
	private Random random;
	
	public static CourseRepository getInstance() {
		if (instance == null) {
			instance = new CourseRepository();
		}
		return instance;
	}

	private CourseRepository() {
		super();
		questionsById = new HashMap();
		lessonQuestions = new HashMap();
		lessons = new ArrayList();
		categories = new ArrayList();
		random = new Random();
		// Order matters: lesson loading looks questions up in questionsById, and buildCategories
		// reads the lessonQuestions map that lesson loading fills.
		try {
			loadQuestions();
			lessons = buildLessons(loadLessonMap());
			categories = buildCategories();
		} catch (IOException e) {
			// Construction still completes. If loadQuestions fails, lessons and categories stay
			// the empty lists made above. If lesson loading fails, categories stays empty.
			e.printStackTrace();
		}
		
	}

	/**
	 * Relies on TreeMap iteration: lessons come out in ascending lesson id and sections in
	 * ascending section id. A lesson's index in the returned list is therefore its rank among the
	 * ids, e.g. ids 1, 2, 3 give indices 0, 1, 2.
	 */
	private static ArrayList buildLessons(TreeMap lessonMap) {
		Integer lessonId;
		ArrayList lessonQuestions;
		ArrayList lessonSections = new ArrayList();
		TreeMap lessonSectionMap;
		Iterator sectionIterator;
		Map.Entry sectionEntry;
		Integer sectionId;
		Iterator lessonIterator;
		Map.Entry lessonEntry;
		ArrayList lessons = new ArrayList();
		// each lesson is added once all of its sections are collected
		for (lessonIterator = lessonMap.entrySet().iterator(); lessonIterator.hasNext(); lessons
				.add(new Lesson(lessonId.intValue(), lessonSections)))

		{
			lessonEntry = (Map.Entry) lessonIterator.next();
			lessonId = (Integer) lessonEntry.getKey();
			lessonSectionMap = (TreeMap) lessonEntry.getValue();
			sectionIterator = lessonSectionMap.entrySet().iterator();
			// A fresh list per lesson keeps one lesson's sections out of the next; the loop update
			// hands this list to the new Lesson once the while loop ends.
			lessonSections = new ArrayList();
			while (sectionIterator.hasNext()) {
				sectionEntry = (Map.Entry) sectionIterator.next();
				sectionId = (Integer) sectionEntry.getKey();
				lessonQuestions = (ArrayList) sectionEntry.getValue();
				lessonSections.add(new Section(sectionId.intValue(), lessonQuestions));
			}
		}
		return lessons;
	}
	/**
	 * Parses the same records as loadLessonMap and also fills lessonQuestions, but stores the
	 * built lessons in the field instead of returning the map.
	 */
	private void loadLessons() throws IOException {

		Integer lessonId;
		Integer SectionId;
		ArrayList sectionQuestions;
		
		DataInputStream dataInputStream;
		java.io.InputStream inputStream = Tools.openAssetStream(XWCActivity.instance,
				 "/data/po_1.p");
		TreeMap lessonTreeMap = new TreeMap();
		TreeMap lessonSectionTreeMap = new TreeMap();
		
		dataInputStream = new DataInputStream(inputStream);

		int iVersion = dataInputStream.readInt();
		for (int i = 0; i < 9; i++) {

			int len = dataInputStream.readInt();
			String strLessonName = dataInputStream.readUTF();
			lessonId = Integer.parseInt(strLessonName);
			String strSectionName = dataInputStream.readUTF();
			SectionId = Integer.parseInt(strSectionName);
			String qidstr = dataInputStream.readUTF();
			qidstr = qidstr.replace("，", ",");
			String qids[] = qidstr.split(",");
			if (lessonTreeMap.get(lessonId)==null) {
				lessonSectionTreeMap = new TreeMap();
			}
			sectionQuestions = new ArrayList();
			for (int j=0; j<qids.length; j++) {
				Integer qid = Integer.parseInt(qids[j]);
				Question q = (Question) questionsById.get(qid);
				lessonQuestions.put(qid, q);
				sectionQuestions.add(q);
			}
			lessonSectionTreeMap.put(SectionId, sectionQuestions);
			lessonTreeMap.put(lessonId, lessonSectionTreeMap);
		}
		dataInputStream.close();
		lessons = buildLessons(lessonTreeMap);
		
	}
	private TreeMap loadLessonMap() throws IOException {

		Integer lessonId;
		Integer SectionId;
		ArrayList sectionQuestions;
		
		DataInputStream dataInputStream;
		java.io.InputStream inputStream = Tools.openAssetStream(XWCActivity.instance,
				 "/data/po_1.p");
		TreeMap lessonTreeMap = new TreeMap();
		TreeMap lessonSectionTreeMap = new TreeMap();
		
		dataInputStream = new DataInputStream(inputStream);

		// Record layout: a leading int is read once, then exactly nine records, each an int
		// followed by lesson id, section id and question id list as readUTF strings. A short file
		// throws EOFException, an IOException; a non-numeric id throws NumberFormatException,
		// which the constructor's catch does not cover.
		int iVersion = dataInputStream.readInt();
		for (int i = 0; i < 9; i++) {

			int len = dataInputStream.readInt();
			String strLessonName = dataInputStream.readUTF();
			lessonId = Integer.parseInt(strLessonName);
			String strSectionName = dataInputStream.readUTF();
			SectionId = Integer.parseInt(strSectionName);
			String qidstr = dataInputStream.readUTF();
			// Full-width commas become ASCII commas, so a list mixing both separators still
			// splits, e.g. "3，4,5" gives ["3", "4", "5"].
			qidstr = qidstr.replace("，", ",");
			String qids[] = qidstr.split(",");
			// The current section map is kept only when the lesson id is already present. All
			// records of one lesson must therefore be consecutive for their sections to land in
			// that lesson's map.
			if (lessonTreeMap.get(lessonId)==null) {
				lessonSectionTreeMap = new TreeMap();
			}
			sectionQuestions = new ArrayList();
			for (int j=0; j<qids.length; j++) {
				// Ids must already be in questionsById, which loadQuestions fills;
				// lessonQuestions is keyed by question id and holds the questions of the lessons.
				Integer qid = Integer.parseInt(qids[j]);
				// An id absent from questionsById yields null, and that null is added to both
				// collections below.
				Question q = (Question) questionsById.get(qid);
				lessonQuestions.put(qid, q);
				sectionQuestions.add(q);
			}
			lessonSectionTreeMap.put(SectionId, sectionQuestions);
			// For later records of the same lesson this puts the same map again, leaving the entry
			// unchanged.
			lessonTreeMap.put(lessonId, lessonSectionTreeMap);
		}
		dataInputStream.close();
		return lessonTreeMap;
	}	
	
	public final String[] getQuestionTitles(Progress progress) {
		String[] questionTitles;
		int i;
		int maxItems;
		// Lesson index is getLessonIndex() and section index is getSectionIndex(), both zero-based.
		Section section = (Section)((Lesson) lessons.get(progress.getLessonIndex())).sections.get(progress.getSectionIndex());
		
		ArrayList questions = section.questions;
		// unit + 1 titles, capped at the list size (unit 1 with 5 questions gives 2); all titles
		// when chapter exceeds the lesson index or section exceeds the section index.
		maxItems = progress.getUnit() + 1;
		if (maxItems > questions.size()) {
			maxItems = questions.size();
		}

		if (progress.getChapter() > progress.getLessonIndex()) {
			maxItems = questions.size();
		} else if (progress.getSection() > progress.getSectionIndex()) {
			maxItems = questions.size();
		}
		// Titles come from the first maxItems questions in list order, so the array is the
		// unlocked prefix of the section.
		questionTitles = new String[maxItems];
		for (i = 0; i < maxItems; i++)
			questionTitles[i] = ((Question) questions.get(i)).title;

		return questionTitles;
	}

	public final String[] getSectionNames(Progress progress) {
		int i;
		int maxItems;
		String[] sectionNames;
		ArrayList sections;
		// An out-of-range lesson index throws IndexOutOfBoundsException from ArrayList.get.
		sections = ((Lesson) lessons.get(progress.getLessonIndex())).sections;
		// section 1 with 5 sections gives 2 names; all names when chapter exceeds the lesson index.
		maxItems = progress.getSection() + 1;
		if (maxItems > sections.size()) {
			maxItems = sections.size();
		}
		if (progress.getChapter() > progress.getLessonIndex()) {
			maxItems = sections.size();
		}
		sectionNames = new String[maxItems];
		for (i = 0; i < maxItems; i++) {
			sectionNames[i] = (String) ((Section) sections.get(i)).name;
		}
		return sectionNames;
	}

	/**
	 * Groups by each question's category string in a HashMap, so the order of the returned
	 * categories is not fixed. Questions in questionsById that no section lists are left out.
	 */
	private ArrayList buildCategories() {
		ArrayList list = new ArrayList();
		HashMap questionsByCategory = new HashMap();
		
		Question question;
		Set questionEntries = lessonQuestions.entrySet();
		for (Iterator iterator = questionEntries.iterator(); iterator.hasNext();) {
			Map.Entry entry = (Map.Entry) iterator.next();
			question = (Question) entry.getValue();
			
			ArrayList categoryQuestions = (ArrayList) questionsByCategory.get(question.category);
			if (categoryQuestions == null) {
				categoryQuestions = new ArrayList();
			}
			categoryQuestions.add(question);
			// The put is needed for a newly created list; for an existing one it replaces the
			// entry with the same list.
			questionsByCategory.put(question.category, categoryQuestions);
		}
		for (Iterator categoryIterator = questionsByCategory.keySet().iterator(); categoryIterator.hasNext(); ) {
			String categoryName = (String) categoryIterator.next();
			list.add(new Category(categoryName, (ArrayList)questionsByCategory.get(categoryName)));
		}
		
		return list;
	}

	/**
	 * Reads a leading int, then exactly 41 records, each an int followed by id, title, category,
	 * answer and difficulty as readUTF strings. The id and difficulty are parsed with
	 * Integer.valueOf.
	 */
	private void loadQuestions() throws IOException {

		DataInputStream dataInputStream;
		java.io.InputStream inputStream = Tools.openAssetStream(XWCActivity.instance,
				 "/data/po_2.p");
		dataInputStream = new DataInputStream(inputStream);

		int iVersion = dataInputStream.readInt();

		for (int i = 0; i < 41; i++) {

			int len = dataInputStream.readInt();
			String strQuestionId = dataInputStream.readUTF();
			Integer questionId = Integer.valueOf(strQuestionId);
			String title = dataInputStream.readUTF();
			String category = dataInputStream.readUTF();
			String answer = dataInputStream.readUTF();
			String strDifficult = dataInputStream.readUTF();
			Integer difficult = Integer.valueOf(strDifficult);

			Question question = new Question(questionId, title, category,
					answer, difficult);
			// A repeated id replaces the earlier question.
			questionsById.put(questionId, question);
		}
		dataInputStream.close();
	}
	public final String[] getLessonNames(Progress progress) {
		// Returns chapter + 1 names, capped at the lesson count: chapter 1 gives the first two
		// names, and chapter 20 with nine lessons gives all nine.
		int maxItems = (progress.getChapter() + 1);
		if (maxItems > lessons.size()) {
			maxItems = lessons.size();
		}
		String[] lessonNames = new String[maxItems];
		for (int i = 0; i < maxItems; i++)
			lessonNames[i] = ((Lesson) lessons.get(i)).name;

		return lessonNames;
	}	
	/**
	 * Returns the field itself, so any change a caller makes to the list shows up in every later
	 * lookup.
	 */
	public final ArrayList getLessons() {
		return lessons;
	}
	
	public final ArrayList getSections(Progress progress) {
		return ((Lesson)lessons.get(progress.getLessonIndex())).sections;
	}
	/**
	 * Same lesson and section lookup as getQuestionTitles, but returns the whole question list,
	 * not just the unlocked prefix.
	 */
	public final ArrayList getQuestions(Progress progress) {
		return ((Section)((Lesson)lessons.get(progress.getLessonIndex())).sections.get(progress.getSectionIndex())).questions;
	}
	public final ArrayList getCategories() {
		return categories;
	}
	/**
	 * Picks a lesson, then a section, then a question, each uniformly, so questions in small
	 * sections come up more often than those in large ones. Random.nextInt throws
	 * IllegalArgumentException when the lessons, or the chosen sections or questions, are empty.
	 */
	public final Question pickRandomQuestion() {
		return pickQuestion(random.nextInt(lessons.size()));
	}
	public final Question pickQuestion(int chapter) {
		// chapter is used directly as a zero-based index into lessons.
		ArrayList sections = ((Lesson) lessons.get(chapter)).sections;
		ArrayList questions = ((Section) sections.get(random.nextInt(sections.size()))).questions;
		return (Question) questions.get(random.nextInt(questions.size()));
	}
	
}
