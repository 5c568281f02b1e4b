/*
 * Takes a progress value as an int; nothing here fixes its range.
 */
package cn.pribevia.net.callback;

public interface IProgress {
    void setProgress(int progress);
}
