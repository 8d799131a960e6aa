/*
 * Converts between Integer fields and string cells for EasyExcel: on write the code becomes its
 * BusinessAuditStatusEnum description, and on read the cell text is parsed as a number; @Component
 * registers it as a Spring bean.
 */
package cn.com.pribevel.common.converter;

import cn.com.pribevel.common.constant.BusinessAuditStatusEnum;

import com.alibaba.excel.converters.Converter;
import com.alibaba.excel.enums.CellDataTypeEnum;
import com.alibaba.excel.metadata.GlobalConfiguration;
import com.alibaba.excel.metadata.data.ReadCellData;
import com.alibaba.excel.metadata.data.WriteCellData;
import com.alibaba.excel.metadata.property.ExcelContentProperty;

import org.springframework.stereotype.Component;

@Component
public class BusinessAuditStatusToStringConverter implements Converter<Integer> {

    @Override
    public Class<?> supportJavaTypeKey() {
        return Integer .class;
    }

    @Override
    public CellDataTypeEnum supportExcelTypeKey() {
        return CellDataTypeEnum.STRING;
    }

    /**
     * The cell must hold plain digits such as 12, because Integer.valueOf throws
     * NumberFormatException on any other text.
     */
    @Override
    public Integer convertToJavaData(ReadCellData<?> cellData, ExcelContentProperty contentProperty, GlobalConfiguration globalConfiguration) {
        return Integer .valueOf(cellData.getStringValue());
    }

    @Override
    public WriteCellData<?> convertToExcelData(Integer status, ExcelContentProperty contentProperty, GlobalConfiguration globalConfiguration) {
        return new WriteCellData<>(BusinessAuditStatusEnum.getDescByVal(status));
    }
}
