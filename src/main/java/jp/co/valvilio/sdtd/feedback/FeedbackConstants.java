/*
 * Holds one static switch read by the feedback screens; the class cannot be instantiated.
 */
package jp.co.valvilio.sdtd.feedback;

/**
 * Switches shared by the feedback screens.
 */
public final class FeedbackConstants
{
    /**
     * When true the screens build their debug messages (the feedback id of a sent feedback).
     */
    public static boolean debug = false;
    
    private FeedbackConstants()
    {
    }
}
