/*
 * Link between two actors, carrying timestamped properties and a direction of IN, OUT or BOTH.
 */
package condor.core.db.entities;

public interface ILink extends IPropertyContainerEntity {
    enum Direction {IN, OUT, BOTH };
    IActor getActorIn();
    void setActorIn(IActor actorIn);
    IActor getActorOut();
    void setActorOut(IActor actorOut);
    ILink.Direction getDirection();
    void setDirection(Direction direction);
}
