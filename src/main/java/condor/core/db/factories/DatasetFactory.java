/*
 * Spring component that creates blank Dataset instances named "unknown" with id -1.
 */
package condor.core.db.factories;

import condor.core.db.entities.Dataset;
import condor.core.db.entities.IDataset;

import org.springframework.stereotype.Component;

@Component
public class DatasetFactory implements EntityFactory<IDataset>{

	@Override
	public IDataset getNewInstance() {
		return new Dataset();
	}

}
