/*
 * Root of the tip messages; each subclass supplies the text for its button.
 */
package cn.welrafen.entity;

public abstract class BaseTipMessage {
    public abstract String getBtnText();
}
