/*
 * Handles Integer fields stored as string cells in EasyExcel, writing the ContactsAuditStatusEnum
 * description for each code and parsing cell text back into an Integer on read; @Component makes
 * it a Spring bean.
 */
package cn.com.pribevel.common.converter;

import cn.com.pribevel.common.constant.ContactsAuditStatusEnum;

import com.alibaba.excel.converters.Converter;
import com.alibaba.excel.enums.CellDataTypeEnum;
import com.alibaba.excel.metadata.GlobalConfiguration;
import com.alibaba.excel.metadata.data.ReadCellData;
import com.alibaba.excel.metadata.data.WriteCellData;
import com.alibaba.excel.metadata.property.ExcelContentProperty;

import org.springframework.stereotype.Component;

@Component
public class ContactsAuditStatusToStringConverter implements Converter<Integer> {

    @Override
    public Class<?> supportJavaTypeKey() {
        return Integer .class;
    }

    @Override
    public CellDataTypeEnum supportExcelTypeKey() {
        return CellDataTypeEnum.STRING;
    }

    /**
     * A cell such as "2" reads as 2, while empty or non-numeric text makes Integer.valueOf throw
     * NumberFormatException.
     */
    @Override
    public Integer convertToJavaData(ReadCellData<?> cellData, ExcelContentProperty contentProperty, GlobalConfiguration globalConfiguration) {
        return Integer .valueOf(cellData.getStringValue());
    }

    @Override
    public WriteCellData<?> convertToExcelData(Integer val, ExcelContentProperty contentProperty, GlobalConfiguration globalConfiguration) {
        return new WriteCellData<>(ContactsAuditStatusEnum.getDescByVal(val));
    }
}
