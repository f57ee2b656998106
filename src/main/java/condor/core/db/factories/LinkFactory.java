/*
 * Spring component that creates blank Link instances with no end actors and direction BOTH.
 */
package condor.core.db.factories;

import condor.core.db.entities.ILink;
import condor.core.db.entities.Link;

import org.springframework.stereotype.Component;

@Component
public class LinkFactory implements EntityFactory<ILink> {

    @Override
    public ILink getNewInstance() {
        return new Link();
    }

}
