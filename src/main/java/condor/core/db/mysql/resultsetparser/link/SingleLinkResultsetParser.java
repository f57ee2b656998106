/*
 * Reads one link whose columns start at column 1, resolving its two actors through the actor cache
 * and adding each row's property container; no rows yields null.
 */
package condor.core.db.mysql.resultsetparser.link;

import condor.core.db.entities.ILink;
import condor.core.db.mysql.resultsetparser.IResultsetParser;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.stereotype.Component;

@Component
public class SingleLinkResultsetParser extends BaseLinkResultsetParser implements IResultsetParser<ILink>{
	@Override
	public ILink parse(ResultSet rs) throws SQLException {
		ILink link = null;
		try {
			while (rs.next()) {
				if(link == null || link.getId() != rs.getInt(1)){
					link = createLinkFromResultset(rs, 1);
					// Actors are resolved only when a link is built, not on its repeated rows.
					setConnectedActors(link, rs);
				}
				
				tryAddPropertyContainer(link, rs);
			}
		} catch (ClassNotFoundException e) {
			throw new SQLException(e);
		}
		
		return link;
	}
}
