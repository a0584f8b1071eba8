ALTER TABLE protected_object ADD COLUMN metadata CLOB;
