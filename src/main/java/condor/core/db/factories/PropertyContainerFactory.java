/*
 * Spring component that supplies a new, empty BasePropertyContainer each time it is asked for a
 * property container.
 */
package condor.core.db.factories;

import condor.core.db.properties.BasePropertyContainer;
import condor.core.db.properties.IPropertyContainer;

import org.springframework.stereotype.Component;

@Component
public class PropertyContainerFactory implements EntityFactory<IPropertyContainer> {

    @Override
    public IPropertyContainer getNewInstance() {
        return new BasePropertyContainer();
    }

}
