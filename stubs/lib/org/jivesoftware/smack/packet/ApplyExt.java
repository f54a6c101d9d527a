/*
 * Stands in Smack's package for the app's own ApplyExt (not part of Smack 3.2.1): the answer kinds
 * of a friend or group request the old XMPP code sends.
 */
package org.jivesoftware.smack.packet;

public class ApplyExt {

    public enum ApplyStatus {
        apply,
        agree,
        refuse
    }
}
