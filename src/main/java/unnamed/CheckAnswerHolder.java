/*
 * Static holder that carries the last purchase-question answer and its id to the order screen.
 */
package unnamed;

/** The answer to the show's purchase question, as last given, handed on to the order screen. */
public final class CheckAnswerHolder {
    public static String checkAnswer;
    public static String checkAnswerId;

    private CheckAnswerHolder() {
    }
}
