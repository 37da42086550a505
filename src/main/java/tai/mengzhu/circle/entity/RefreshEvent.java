package tai.mengzhu.circle.entity;

/**
 * Posted on EventBus after a note is written, so note lists reload.
 */
public class RefreshEvent {
}
