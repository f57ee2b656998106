/*
 * Spring component that creates blank Actor instances for the IActor role.
 */
package condor.core.db.factories;

import condor.core.db.entities.Actor;
import condor.core.db.entities.IActor;

import org.springframework.stereotype.Component;

@Component
public class ActorFactory implements EntityFactory<IActor>{

	@Override
	public IActor getNewInstance() {
		return new Actor();
	}

}
