/*
 * Converts Integer plan-classification codes for EasyExcel: writing emits the
 * PlanClassificationType description as cell text, and reading parses a string cell into an
 * Integer; @Component makes the converter available as a Spring bean.
 */
package cn.com.pribevel.common.converter;

import cn.com.pribevel.common.constant.PlanClassificationType;

import com.alibaba.excel.converters.Converter;
import com.alibaba.excel.enums.CellDataTypeEnum;
import com.alibaba.excel.metadata.GlobalConfiguration;
import com.alibaba.excel.metadata.data.ReadCellData;
import com.alibaba.excel.metadata.data.WriteCellData;
import com.alibaba.excel.metadata.property.ExcelContentProperty;

import org.springframework.stereotype.Component;

@Component
public class PlanClassificationToStringConverter implements Converter<Integer> {

    @Override
    public Class<?> supportJavaTypeKey() {
        return Integer.class;
    }

    @Override
    public CellDataTypeEnum supportExcelTypeKey() {
        return CellDataTypeEnum.STRING;
    }

    /**
     * Parses digit text such as "1" into 1; non-numeric or empty text throws NumberFormatException
     * from Integer.valueOf.
     */
    @Override
    public Integer convertToJavaData(ReadCellData<?> cellData, ExcelContentProperty contentProperty, GlobalConfiguration globalConfiguration) {
        return Integer.valueOf(cellData.getStringValue());
    }

    @Override
    public WriteCellData<?> convertToExcelData(Integer type, ExcelContentProperty contentProperty, GlobalConfiguration globalConfiguration) {
        return new WriteCellData<>(PlanClassificationType.getDescByVal(type));
    }
}
