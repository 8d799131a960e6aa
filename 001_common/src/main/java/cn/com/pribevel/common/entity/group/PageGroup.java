/*
 * Validation group for paging queries; extending Default also applies ungrouped constraints.
 */
package cn.com.pribevel.common.entity.group;

import javax.validation.groups.Default;

public interface PageGroup extends Default {
}
