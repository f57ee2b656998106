/*
 * Link entity that inherits timestamped properties and the time window from
 * PropertyContainerEntity, and adds the two end actors and a direction.
 */
package condor.core.db.entities;

public class Link extends PropertyContainerEntity implements ILink {

    private IActor actorIn = null;
    private IActor actorOut;
    /**
     * A new link has no end actors (both null) and counts as undirected (BOTH) until set.
     */
    private Direction linkDirection = Direction.BOTH;

    public Link() {
        actorOut = null;
    }

    @Override
    public IActor getActorIn() {
        return actorIn;
    }

    @Override
    public void setActorIn(IActor in) {
        this.actorIn = in;
    }

    @Override
    public IActor getActorOut() {
        return actorOut;
    }

    @Override
    public void setActorOut(IActor out) {
        this.actorOut = out;
    }

    @Override
    public ILink.Direction getDirection() {
        return linkDirection;
    }

    @Override
    public void setDirection(Direction direction) {
        linkDirection = direction;
    }

}
