/*
 * Runs the promotion quiz against a config of two questions, where a leading + marks the right
 * answer and two wrong answers trigger a punish command. The quiz window shows the question sign
 * in slot 0 and the answers as diamonds from slot 2, so slot 2 answers Q1 right and slot 3 answers
 * it wrong. Progress is saved in data.yml.
 */
package me.selrora.collectivePlugins;

import org.junit.jupiter.api.Test;

class QuizTest extends ServerTest {

	@Override
	void before() throws Exception {
		write("QuizPromote/config.yml", "rank: Pro\nconsole_command_finished: tm ranked %player%\nfinish-command: tm done\n"
				+ "wrong-questions: {amount: 2, command: tm punish %p}\nquestions:\n  Q1: [+yes, nope]\n  Q2: [a, +b]\n");
	}

	@Test void startOpensQuiz() {
		String out = run("join A", "A chat start", "show A");
		has(out, "view=\"PromotionQuiz\" slots=[0:SIGN x1 \"Q1\"", "2:DIAMOND x1 \"yes\", 3:DIAMOND x1 \"nope\"");
		hasNot(out, "<A> start");
	}

	@Test void rightAnswerAdvances() throws Exception {
		has(run("join A", "A chat start", "A click 2", "show A"), "slots=[0:SIGN x1 \"Q2\"");
		has(read("QuizPromote/data.yml"), "current: 2");
	}

	@Test void wrongAnswersPunish() {
		// Clicking slot 0, the question sign, is not counted; only the slot-3 click is wrong, so
		// the count is 1/2 and no punishment runs.
		String out = run("join A op", "A chat start", "A click 0", "A click 3");
		has(out, "[A] [QuizPromote] Wrong answer (1/2)");
		hasNot(out, "punish");
		has(run("A click 3", "show A"), "Wrong answer (2/2)", "[A] punish A", "\"Q1\"");
	}

	/** Closing the window ends the quiz: a diamond in a chest is no answer and can be taken. */
	@Test void closeEndsQuiz() {
		// Slot 0 of the reopened chest holds the diamond put there; if the quiz still listened,
		// that click would count as a wrong answer.
		String out = run("set 1 64 1 CHEST", "join A", "A open 1 64 1", "A put 0 DIAMOND", "A chat start", "A close", "A open 1 64 1", "A click 0", "show A");
		has(out, "inv=[0:DIAMOND x1]");
		hasNot(out, "Wrong answer");
	}

	/** Only the quiz window's diamonds are answers; one in the player's own inventory is neither answer nor error. */
	@Test void ownInventoryNoAnswer() {
		String out = run("join A", "A give DIAMOND", "A chat start", "A click 36", "A click 3");
		has(out, "Wrong answer (1/2)");
		hasNot(out, "(2/2)", "[host] error");
	}

	@Test void finishOnce() {
		// Right answers to both questions finish the quiz and close the window (view=-); the
		// second start is refused.
		String out = run("join A op", "A chat start", "A click 2", "A click 3", "show A", "A chat start");
		has(out, "[A] ranked A", "[A] [QuizPromote] You finished the quiz. You are now Pro", "[A] done", "view=-",
				"[A] [QuizPromote] You finished the quiz already");
	}
}
