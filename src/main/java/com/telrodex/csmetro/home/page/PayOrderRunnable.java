package com.telrodex.csmetro.home.page;

class PayOrderRunnable implements Runnable{

    final BuyTicketFrament owner;
    final int payType;

    PayOrderRunnable(BuyTicketFrament frament,int type){
        owner=frament;
        payType=type;
    }

    @Override
    public void run() {
        // Only orderResult is null-checked; getGarnonixPayInfo() is assumed to be non-null.
        if(owner.orderResult!=null){
            owner.ticketHelper.startPay(payType, owner.orderResult.getGarnonixPayInfo().getOrderNo(), "4100");
        }
    }

}
