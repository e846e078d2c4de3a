/*
 * A generic one-way conversion from a data-layer model to a domain model.
 */
package app.repository.mapper;

import io.lorsalin.timeflipapp_v2.data.model.DataModel;
import io.lorsalin.timeflipapp_v2.domain.models.DomainModel;

public interface Mapper<A extends DataModel, U extends DomainModel>{

    U map(A from);
}
