/*
 * The app's own class in Smack's package (Smack 3.2.1 has none): the answer kinds of a friend or
 * group request the old XMPP code sends.
 */
package org.jivesoftware.smack.packet;

public class ApplyExt {

    public enum ApplyStatus {
        apply,
        agree,
        refuse
    }
}
