/*
 * Declares an empty final class with no constants or other members.
 */
package mediaplayer.mp3audioplayer.musicplayer;

public final class Constants {
}
