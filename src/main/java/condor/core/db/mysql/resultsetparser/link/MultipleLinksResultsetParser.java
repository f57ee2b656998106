package condor.core.db.mysql.resultsetparser.link;

import condor.core.db.entities.ILink;
import condor.core.db.mysql.resultsetparser.IResultsetParser;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedList;

import org.springframework.stereotype.Component;

@Component
public class MultipleLinksResultsetParser extends BaseLinkResultsetParser implements IResultsetParser<Iterable<ILink>> {
	@Override
	public Iterable<ILink> parse(ResultSet rs) throws SQLException {
		LinkedList<ILink> links = new LinkedList<ILink>();
		ILink link = null;
		try {
			while (rs.next()) {
				// Rows for one link must be adjacent. A new link starts when column 1 changes, and
				// each row adds a property container.
				if(link == null || link.getId() != rs.getInt(1)){
					link = createLinkFromResultset(rs, 1);
					setConnectedActors(link, rs);
					links.add(link);
				}
				
				tryAddPropertyContainer(link, rs);
			}
		} catch (ClassNotFoundException e) {
			// An unknown type fails the whole read, as an SQL error does, so that no partial list
			// is returned.
			throw new SQLException(e);
		}
		
		return links;
	}
}
