/*
 * Keeps actors by id so that repeated ActorRepository.getById calls skip the database. Each actor
 * is held through a SoftReference, so it can be reclaimed under memory pressure. When that happens
 * the lookup behaves like a miss.
 */
package condor.core.db.entitycache;

import condor.core.db.entities.IActor;

import java.lang.ref.SoftReference;

import org.apache.commons.collections15.map.ReferenceMap;
import org.springframework.stereotype.Component;

@Component
public class ActorCache implements IEntityCache<IActor> {

    /**
     * Keys are entity ids boxed to Integer; the values are soft references, not the actors
     * themselves.
     */
    private final ReferenceMap<Integer, SoftReference<IActor>> entityMap;

    public ActorCache(){
        entityMap = new ReferenceMap<Integer, SoftReference<IActor>>();
    }

    @Override
    public void putEntity(IActor entity) {
        // The key is the id at the time of the call, so an actor must have its database id before
        // it is cached; ActorRepository calls this only after assigning the inserted id.
        entityMap.put(entity.getId(), new SoftReference<IActor>(entity));
    }

    @Override
    public IActor getEntityById(int id) {
        SoftReference<IActor> ref = entityMap.get(id);
        if (ref == null) {
            return null;
        } else {
            // ref.get() returns null once the actor has been reclaimed, which callers treat the
            // same as an absent entry.
            return ref.get();
        }
    }

    @Override
    public void clear() {
        entityMap.clear();
    }

}
