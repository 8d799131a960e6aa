/*
 * Bridges Integer status fields and string cells for EasyExcel; writing looks up the
 * BusinessStatusEnum description for the code, and reading parses the cell text as an integer,
 * with @Component making the converter a Spring bean.
 */
package cn.com.pribevel.common.converter;

import cn.com.pribevel.common.constant.BusinessStatusEnum;

import com.alibaba.excel.converters.Converter;
import com.alibaba.excel.enums.CellDataTypeEnum;
import com.alibaba.excel.metadata.GlobalConfiguration;
import com.alibaba.excel.metadata.data.ReadCellData;
import com.alibaba.excel.metadata.data.WriteCellData;
import com.alibaba.excel.metadata.property.ExcelContentProperty;

import org.springframework.stereotype.Component;

@Component
public class BusinessStatusToStringConverter implements Converter<Integer> {

    @Override
    public Class<?> supportJavaTypeKey() {
        return Integer .class;
    }

    @Override
    public CellDataTypeEnum supportExcelTypeKey() {
        return CellDataTypeEnum.STRING;
    }

    /**
     * Decimal digits only: any other cell text makes Integer.valueOf fail with
     * NumberFormatException.
     */
    @Override
    public Integer convertToJavaData(ReadCellData<?> cellData, ExcelContentProperty contentProperty, GlobalConfiguration globalConfiguration) {
        return Integer .valueOf(cellData.getStringValue());
    }

    @Override
    public WriteCellData<?> convertToExcelData(Integer status, ExcelContentProperty contentProperty, GlobalConfiguration globalConfiguration) {
        return new WriteCellData<>(BusinessStatusEnum.getDescByVal(status));
    }
}
