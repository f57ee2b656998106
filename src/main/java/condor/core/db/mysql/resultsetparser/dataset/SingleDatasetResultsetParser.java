/*
 * Builds one dataset from the first row, then fills in its actors, links and actor count through
 * the actor and link repositories, so parsing runs further queries.
 */
package condor.core.db.mysql.resultsetparser.dataset;

import condor.core.db.entities.IDataset;
import condor.core.db.mysql.resultsetparser.IResultsetParser;
import condor.core.db.repositories.IActorRepository;
import condor.core.db.repositories.ILinkRepository;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class SingleDatasetResultsetParser extends BaseDatasetResultsetParser implements IResultsetParser<IDataset>{
	@Autowired
	private IActorRepository actorRepository;
	@Autowired
	private ILinkRepository linkRepository;
	

	@Override
	public IDataset parse(ResultSet rs) throws SQLException {
		// With no row, null is returned and no repository is queried; rows after the first are
		// never read.
		if(!rs.next())
			return null;
		
		IDataset dataset = createDatasetFromResultSet(rs);
		
		dataset.setActors(actorRepository.getAllByDataset(dataset));
		dataset.setLinks(linkRepository.getAllByDataset(dataset));
		dataset.setActorCount(actorRepository.count(dataset));
		return dataset;
	}
}
