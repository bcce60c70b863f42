/*
 * Builds an OrderDetails from a sales request: one Ticket stamped with the current time and a
 * computed total, plus one Detail per item copied field by field.
 */
package com.galnotra.module_offline_pos.data.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 将 SubmitSalesOrderRequest 转换为 OrderDetails 的转换器
 */
public class OrderDetailsConverter {
    
    /**
     * 将 SubmitSalesOrderRequest 转换为 OrderDetails
     * @param request 销售订单请求
     * @return OrderDetails 对象，包含 Ticket 和 Detail 列表
     */
    public static OrderDetails convertToOrderDetails(SubmitSalesOrderRequest request) {
        if (request == null) {
            return null;
        }
        
        // 创建 Ticket 对象
        OrderDetails.Ticket ticket = new OrderDetails.Ticket();
        // documentoNo is the decimal text of ticketNo, e.g. 42 becomes "42".
        ticket.setDocumentoNo(String.valueOf(request.getTicketNo()));
        ticket.setFecha(new Date().getTime());
        
        // 计算总金额
        double total = 0.0;
        if (request.getItems() != null) {
            for (SubmitSalesOrderRequest.SalesOrderItem item : request.getItems()) {
                double lineTotal = item.getPrice() * item.getAmount();
                total += lineTotal - item.getDiscount() * lineTotal;
            }
        }
        // 应用整单额外折扣
        if (request.getAdditionalDiscount() > 0.0) {
            total = total - request.getAdditionalDiscount() * total;
        }
        ticket.setTotal(total);
        
        // 创建 Detail 列表
        List<OrderDetails.Detail> details = new ArrayList<>();
        // Null items give total 0 and an empty list; a null element throws NullPointerException.
        if (request.getItems() != null) {
            for (SubmitSalesOrderRequest.SalesOrderItem item : request.getItems()) {
                OrderDetails.Detail detail = new OrderDetails.Detail();
                detail.setArticuloID(item.getArticleId());
                detail.setNombreES(item.getNameES());
                detail.setNombreCN(item.getNameCN());
                detail.setPrecio(item.getPrice());
                detail.setCantidad(item.getAmount());
                detail.setDescuento(item.getDiscount());
                details.add(detail);
            }
        }
        
        return new OrderDetails(ticket, details);
    }
}
