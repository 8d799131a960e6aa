/*
 * Lets EasyExcel show an Integer plan-type field as a text cell. Writing passes the code through
 * PlanType.getDescByVal. Reading parses the cell's string as an Integer. It is registered as a
 * Spring component.
 */
package cn.com.pribevel.common.converter;

import cn.com.pribevel.common.constant.PlanType;

import com.alibaba.excel.converters.Converter;
import com.alibaba.excel.enums.CellDataTypeEnum;
import com.alibaba.excel.metadata.GlobalConfiguration;
import com.alibaba.excel.metadata.data.ReadCellData;
import com.alibaba.excel.metadata.data.WriteCellData;
import com.alibaba.excel.metadata.property.ExcelContentProperty;

import org.springframework.stereotype.Component;

@Component
public class PlanTypeToStringConverter implements Converter<Integer> {
    @Override
    public Class<?> supportJavaTypeKey() {
        return Integer.class;
    }

    @Override
    public CellDataTypeEnum supportExcelTypeKey() {
        // Only STRING cells are paired with this converter, so the code is always handled as text.
        return CellDataTypeEnum.STRING;
    }

    @Override
    public Integer convertToJavaData(ReadCellData<?> cellData, ExcelContentProperty contentProperty,
                                     GlobalConfiguration globalConfiguration) {
        // Reading expects digits such as "3", which gives 3. Any other text throws
        // NumberFormatException.
        return Integer.valueOf(cellData.getStringValue());
    }

    @Override
    public WriteCellData<?> convertToExcelData(Integer type, ExcelContentProperty contentProperty,
                                               GlobalConfiguration globalConfiguration) {
        return new WriteCellData<>(PlanType.getDescByVal(type));
    }
}
