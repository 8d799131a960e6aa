/*
 * Serializable pair of a numeric role type and its name.
 */
package cn.com.pribevel.common.entity.system;

import lombok.Data;

import java.io.Serializable;

@Data
public class RoleType implements Serializable{

    private int roleType;
    private String roleTypeName;
}
