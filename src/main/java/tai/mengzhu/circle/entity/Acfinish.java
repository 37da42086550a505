package tai.mengzhu.circle.entity;

/**
 * Posted on EventBus to close the screens that subscribe to it.
 */
public class Acfinish {
}
