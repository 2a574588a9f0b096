select * from orders where id = ${id} and {x}
