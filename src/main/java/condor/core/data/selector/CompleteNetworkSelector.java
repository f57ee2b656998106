/*
 * Builds a VisualDataset for one dataset by fetching its network through the inherited query logic
 * and converting it to a JUNG graph that keeps parallel edges. setDataset must come before call(),
 * and setNetworkQuery should follow setDataset, since setDataset replaces a query whose dataset
 * differs.
 */
package condor.core.data.selector;

import condor.core.data.VisualDataset;
import condor.core.data.graph.IEdge;
import condor.core.data.graph.INode;
import condor.core.data.graph.Network;
import condor.core.data.jung.converter.NetworkToJungConverter;
import condor.core.data.jung.converter.TypedGraph;
import condor.core.db.entities.IActor;
import condor.core.db.entities.IDataset;
import condor.core.db.entitycache.IEntityCache;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class CompleteNetworkSelector extends BaseNetworkFetcher implements IDataSelector<VisualDataset> {

	private IDataset dataset;
	private NetworkQuery query;

	@Autowired
	private NetworkToJungConverter networkConverter;
	
	@Autowired
	private IEntityCache<IActor> actorCache;
	
	public void setDataset(IDataset dataset) {
		this.dataset = dataset;
		// A fresh query has depth -1, no node limit and no type filter, so it fetches the whole
		// dataset.
		if(query == null || !query.getDataset().equals(dataset)) {
			query = new NetworkQuery(dataset);
		}
	}
	
	public void setNetworkQuery(NetworkQuery query) {
		this.query = query;
	}

	@Override
	public VisualDataset call() {
		VisualDataset dset = new VisualDataset();
		dset.setName(this.dataset.getName());
		dset.setId(this.dataset.getId());
		// create network
		Network network = fetchNetwork(query);
		TypedGraph<INode, IEdge> datasetGraph = networkConverter.convert(
				network, true);
		dset.setDatasetGraph(datasetGraph);
		
		actorCache.clear();
		
		return dset;
	}

}
